package com.lorsatia.oxygen_plugin.files;

/**
 * An object that can provide (name, value) pairs for a {@link FileNode}.
 * This is immutable.
 */
public class Property {
    final FileNode item;
    private final int index;

    Property(FileNode item, int index) {
        this.item = item;
        this.index = index;
    }

    /**
     * Get the name associated with this Property instance.
     * @return the name.
     */
    public String getName() {
        return select(index, true);
    }

    /**
     * Get the value associated with this Property instance.
     * @return the value.
     */
    public String getValue() {
        return select(index, false);
    }

    private String select(int index, boolean getName) {
        switch (index) {
        case 1:
            return getName ? labels[3] : item.name;
        case 2:
            return getName ? labels[1] : item.version;
        case 3:
            return getName ? labels[4] : (item.error == null ? null : item.error.getMessage());
        case 4:
            return getName ? labels[0] : item.vendor;
        case 5:
            return getName ? labels[2] : item.path;
        default:
            return null;
        }
    }

    Property next() {
        int n = index;
        do {
            n++;
            if (select(n, false) != null) {
                return new Property(item, n);
            }
            // a property with a name but no value is skipped
        } while (select(n, true) != null);
        return null;
    }

    private static final String[] labels;

    static {
        String[] strings = new String[5];
        int index = 0;
        String packed = "\u00e9\u00c2gZ\u00ddm\u0007\u00e9\u00c2{M\u00dbp\u00f0\u0004\u00f9\u00cee[";
        int length = "\u00e9\u00c2gZ\u00ddm\u0007\u00e9\u00c2{M\u00dbp\u00f0\u0004\u00f9\u00cee["
                .length();
        char chunkLength = '\u0006';
        int position = -1;
        outer: while (true) {
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int phase = -1;
            while (true) {
                String decoded = decode(toChars(chunk));
                switch (phase) {
                    case 0:
                        strings[index++] = decoded;
                        if ((position += chunkLength) < length) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        labels = strings;
                        break outer;
                    default:
                        strings[index++] = decoded;
                        if ((position += chunkLength) < length) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "\u00f1\u00c6d[\u0005\u00fa\u00d5{Q\u00c0";
                        length = "\u00f1\u00c6d[\u0005\u00fa\u00d5{Q\u00c0".length();
                        chunkLength = '\u0004';
                        position = -1;
                        break;
                }
                position++;
                chunk = packed.substring(position, position + chunkLength);
                phase = 0;
            }
        }
    }

    // decodes an obfuscated string constant
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x9e;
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
                    key = 191;
                    break;
                case 1:
                    key = 167;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 62;
                    break;
                case 4:
                    key = 178;
                    break;
                case 5:
                    key = 31;
                    break;
                default:
                    key = 158;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
