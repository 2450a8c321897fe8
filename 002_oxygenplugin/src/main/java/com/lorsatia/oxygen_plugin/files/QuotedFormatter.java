package com.lorsatia.oxygen_plugin.files;

/**
 * A MarkupFormatter implementation that appends attributes but no opening
 * or closing characters. Attribute name and value are appended with a
 * separator between them, followed by a single apostrophe. Attributes are
 * separated by a space.
 */
public class QuotedFormatter implements MarkupFormatter {
    @Override
    public void appendAttribute(StringBuilder sb, String key, String value) {
        sb.append(key);
        sb.append(keyValueSeparator);
        sb.append(value);
        sb.append("'");
    }

    @Override
    public void appendSeparator(StringBuilder sb) {
        sb.append(" ");
    }

    @Override
    public void appendOpen(StringBuilder sb) {}

    @Override
    public void appendClose(StringBuilder sb) {}

    private static final String keyValueSeparator = decode(toChars("_\u0096"));

    // decodes an obfuscated string constant
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x22;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 177;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 219;
                    break;
                case 4:
                    key = 133;
                    break;
                case 5:
                    key = 248;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
