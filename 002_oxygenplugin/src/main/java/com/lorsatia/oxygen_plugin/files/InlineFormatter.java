/*
 * Formats attributes as name, separator and raw value, one attribute per line and with no trailing
 * apostrophe; appendOpen and appendClose are inherited from QuotedFormatter and append nothing.
 */
package com.lorsatia.oxygen_plugin.files;

/**
 * A QuotedFormatter that separates attributes with new lines and appends
 * no closing apostrophe after the value.
 */
final class InlineFormatter extends QuotedFormatter {
    /**
     * For key k and value x this appends k, the separator, then x and nothing after it, unlike
     * QuotedFormatter, which closes with an apostrophe.
     */
    @Override
    public void appendAttribute(StringBuilder sb, String key, String value) {
        sb.append(key);
        sb.append(keyValueSeparator);
        sb.append(value);
    }
    
    /**
     * A newline replaces QuotedFormatter's space, so each attribute after the first starts on its
     * own line.
     */
    @Override
    public void appendSeparator(StringBuilder sb) {
        sb.append("\n");
    }

    /**
     * Built once at class load by this class's own toChars and decode, because QuotedFormatter's
     * separator field is private and cannot be reused here.
     */
    private static final String keyValueSeparator = decode(toChars("\u00cd"));

    // decodes an obfuscated string constant
    private static char[] toChars(String s) {
        // A one-character input gets an extra XOR before decode runs; longer inputs pass through
        // unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4b;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        // Each char is XORed with a key picked by its index modulo 7, so the key sequence repeats
        // every seven characters.
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 187;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 231;
                    break;
                case 3:
                    key = 89;
                    break;
                case 4:
                    key = 52;
                    break;
                case 5:
                    key = 245;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
