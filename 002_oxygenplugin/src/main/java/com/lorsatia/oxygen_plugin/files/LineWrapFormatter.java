/*
 * Formats attributes one per line, keeping a short value on the same line as its name and
 * otherwise starting it on the next line and wrapping it with TextWrapper. The width limit and the
 * other wrapping settings come from the WrapOptions given at construction.
 */
package com.lorsatia.oxygen_plugin.files;

import com.lorsatia.oxygen_plugin.util.TextWrapper;
import com.lorsatia.oxygen_plugin.util.WrapOptions;

/**
 * A QuotedFormatter that wraps attribute values onto new lines when the
 * attribute does not fit within the maximum width.
 */
final class LineWrapFormatter extends QuotedFormatter {
    /**
     * Read on every appendAttribute call for the width test and passed unchanged to TextWrapper.
     */
    final WrapOptions context;
    
    LineWrapFormatter(WrapOptions context) {
        this.context = context;
    }
    
    @Override
    public void appendAttribute(StringBuilder sb, String key, String value) {
        sb.append(key);
        sb.append(keyValueSeparator);
        // Inline only if key length plus one plus value length is below the max width: key 4,
        // value 10 and width 20 give 15 < 20, so inline; with width 15 the sum is not below it, so
        // the value wraps.
        if (key.length() + 1 + value.length() < context.getMaxWidth()) {
            // fits on a single line
            sb.append(value);
            return;
        }
        // wrap the attribute on a new line
        sb.append('\n');
        TextWrapper.wrapInto(sb, value, context);
        // Removes the last character of the buffer once wrapInto returns, so the attribute ends
        // right where the next separator is appended.
        sb.deleteCharAt(sb.length() - 1);
    }

    @Override
    public void appendSeparator(StringBuilder sb) {
        // A newline separates attributes, the same line-per-attribute layout used when a value
        // wraps.
        sb.append("\n");
    }

    /**
     * Decoded once at class load with this class's own keys.
     */
    private static final String keyValueSeparator = decode(toChars("\u00ae"));

    // decodes an obfuscated string constant
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input gets this extra XOR.
        if (chars.length < 2) {
            chars[0] ^= 0x9a;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int key;
            // The key is chosen by the index modulo 7.
            switch (i % 7) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 169;
                    break;
                case 2:
                    key = 245;
                    break;
                case 3:
                    key = 36;
                    break;
                case 4:
                    key = 153;
                    break;
                case 5:
                    key = 120;
                    break;
                default:
                    key = 154;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
