/*
 * Walks a FileNode's properties by holding one current Property and advancing with Property.next,
 * which skips indices whose value is null and returns null once the index passes the last named
 * property. The constructor always starts at index 1; next hands out current and then advances.
 * The messages for an exhausted iterator and for remove are built once into errorMessages at class
 * load.
 */
package com.lorsatia.oxygen_plugin.files;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterate over the non-empty properties of a FileNode.
 */
@SuppressWarnings("javadoc")
class PropertyIterator implements Iterator<Property> {
    final PropertyIterable iterable;
    private Property current;

    PropertyIterator(PropertyIterable iterable) {
        this.iterable = iterable;
        // For example, if only the error at index 3 is null, iteration yields indices 1, 2, 4 and
        // 5, then stops.
        current = new Property(iterable.node, 1);
    }

    @Override
    public boolean hasNext() {
        try {
            // A null current means Property.next found nothing further, so iteration has ended.
            return current != null;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    @Override
    public Property next() {
        Property result = current;
        try {
            if (result == null) {
                throw new NoSuchElementException(errorMessages[1]);
            }
        } catch (NoSuchElementException e) {
            throw e;
        }
        // Advancing before returning keeps hasNext in step: it reports on the element after
        // result.
        current = current.next();
        return result;
    }

    @Override
    public void remove() {
        // Properties come from fixed indices on the node, so there is nothing to remove.
        throw new UnsupportedOperationException(errorMessages[0]);
    }

    private static final String[] errorMessages;

    static {
        String[] strings = new String[2];
        int index = 0;
        // The packed text is split into chunks: the first is chunkLength chars long, and the char
        // right after each chunk gives the next chunk's length.
        String packed = "WY|\u0098\u00e5C\u00e3sTk\u00cc\u00fcT\u00ff#^\u007f\u0098\u00f4_\u00acjE|\u00d5\u00b5R\u00edm_v\u00cc\u00b5S\u00e9#C|\u00d5\u00faG\u00e9g\u001fM^9\u00d5\u00faC\u00e9#Ak\u00d7\u00e5T\u00fewX|\u00cb\u00b5^\u00ea#Eq\u00d1\u00e6\u0011\u00e5wTt";
        int length = "WY|\u0098\u00e5C\u00e3sTk\u00cc\u00fcT\u00ff#^\u007f\u0098\u00f4_\u00acjE|\u00d5\u00b5R\u00edm_v\u00cc\u00b5S\u00e9#C|\u00d5\u00faG\u00e9g\u001fM^9\u00d5\u00faC\u00e9#Ak\u00d7\u00e5T\u00fewX|\u00cb\u00b5^\u00ea#Eq\u00d1\u00e6\u0011\u00e5wTt"
                .length();
        char chunkLength = '+';
        int position = -1;
        while (true) {
            position++;
            String decoded = decode(toChars(packed.substring(position, position + chunkLength)));
            strings[index++] = decoded;
            // The loop ends once position reaches or passes the end; strings has two slots, so the
            // packed text must yield exactly two chunks.
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        errorMessages = strings;
    }

    // decodes an obfuscated string constant
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character chunk gets this extra XOR.
        if (chars.length < 2) {
            chars[0] ^= 0x8c;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int key;
            // Each char's key is chosen by its index modulo 7.
            switch (i % 7) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 184;
                    break;
                case 4:
                    key = 149;
                    break;
                case 5:
                    key = 49;
                    break;
                default:
                    key = 140;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
