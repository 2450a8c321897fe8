package com.lorsatia.oxygen_plugin.files;

/**
 * A QuotedFormatter that also appends opening and closing delimiters.
 */
final class TagFormatter extends QuotedFormatter {
    @Override
    public void appendOpen(StringBuilder sb) {
        sb.append(delimiters[1]);
    }

    @Override
    public void appendClose(StringBuilder sb) {
        sb.append(delimiters[0]);
    }

    private static final String[] delimiters;

    static {
        String[] strings = new String[2];
        int index = 0;
        String packed = "\u00b6\u00f6\u0006\u00a5\u00aew>\u00f4O";
        int length = "\u00b6\u00f6\u0006\u00a5\u00aew>\u00f4O".length();
        char chunkLength = '\u0002';
        int position = -1;
        while (true) {
            position++;
            String decoded = decode(toChars(packed.substring(position, position + chunkLength)));
            strings[index++] = decoded;
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        delimiters = strings;
    }

    // decodes an obfuscated string constant
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xba;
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
                    key = 153;
                    break;
                case 1:
                    key = 200;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 82;
                    break;
                case 4:
                    key = 145;
                    break;
                case 5:
                    key = 111;
                    break;
                default:
                    key = 186;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
