/*
 * Translates between display names and enum constants kept in two parallel arrays, where names[i]
 * labels constants[i]. Both lookups scan linearly and return the first match, so with duplicate
 * entries the earliest index wins. A miss, or any runtime exception during the scan, ends in an
 * Error whose text is a prefix from messages plus the looked-up value. When ProductsDialog.toggled
 * is set, both lookups skip the scan and throw the miss Error.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

class EnumValueMap {

    /**
     * Keeps both arrays as passed in; they must line up by index, and names must be at least as
     * long as constants.
     */
    public EnumValueMap(String[] names, Enum<?>[] constants) {
        this.names = names;
        this.constants = constants;
    }

    public String[] getNames() {
        return names;
    }

    public String nameOf(Enum<?> n) {
        final boolean toggled = ProductsDialog.toggled;
        try {
            for (int i = 0; i < constants.length && !toggled; ++i) {
                try {
                    // A null argument throws NullPointerException here, which the outer catch
                    // turns into the messages[1] Error.
                    if (n.equals(constants[i])) {
                        return names[i];
                    }
                } catch (RuntimeException err) {
                    throw err;
                }
            }
        } catch (RuntimeException err) {
            throw new Error(messages[1] + n);
        }
        // Reached when no constant matches, or at once when toggled was true on entry.
        throw new Error(messages[0] + n);
    }

    public Enum<?> enumOf(String n) {
        final boolean toggled = ProductsDialog.toggled;
        try {
            for (int i = 0; i < constants.length && !toggled; ++i) {
                try {
                    // Uses String.equals, so the match is exact and case-sensitive.
                    if (n.equals(names[i])) {
                        return constants[i];
                    }
                } catch (RuntimeException err) {
                    throw err;
                }
            }
        } catch (RuntimeException err) {
            throw new Error(messages[3] + n);
        }
        throw new Error(messages[2] + n);
    }

    private final String[] names;
    private final Enum<?>[] constants;

    private static final String[] messages;
    // Decodes the four error message prefixes from length-prefixed chunks.
    static {
        String[] msgs = new String[4];
        int msgIndex = 0;
        // The string is cut into chunks: the first is 40 chars, each later chunk's length is the
        // char just before it, and each chunk decodes to one message.
        String s = "oP\u0080\u00b3?|\u00a1ZU\u0080\u00e7*o\u00f3SY\u0096\u00b3!r\u00f3UY\u0088\u00f6o{\u00bcI\u0018\u0091\u00fb*=\u00a5ZT\u0090\u00f6o#xY\u008b\u00fd i\u00f3]Q\u008b\u00f7oi\u00bb^\u0018\u008b\u00f2\"x\u00f3T^\u00c5\u00e7'x\u00f3MY\u0089\u00e6*'\u00f3";
        int n = s.length();
        int k = 40;
        int i = -1;
        outer: while (true) {
            i++;
            String s1 = s.substring(i, i + k);
            int stage = -1;
            while (true) {
                String msg = decode(toXorChars(s1));
                switch (stage) {
                case 0:
                    msgs[msgIndex++] = msg;
                    if ((i += k) < n) {
                        k = s.charAt(i);
                        break;
                    }
                    messages = msgs;
                    break outer;
                default:
                    msgs[msgIndex++] = msg;
                    if ((i += k) < n) {
                        k = s.charAt(i);
                        continue outer;
                    }
                    // Once the first string is used up, the same chunking runs on this string with
                    // a first length of 42, and stage 0 stores messages until its end.
                    s = "oP\u0080\u00b3?|\u00a1ZU\u0080\u00e7*o\u00f3SY\u0096\u00b3!r\u00f3MY\u0089\u00e6*=\u00a4RL\u008d\u00b3;u\u00b6\u001bV\u0084\u00fe*'\u00f3#xY\u008b\u00fd i\u00f3]Q\u008b\u00f7oi\u00bb^\u0018\u0093\u00f2#h\u00b6\u001bW\u0083\u00b3;u\u00b6\u001bV\u0084\u00fe*'\u00f3";
                    n = s.length();
                    k = 42;
                    i = -1;
                    break;
                }
                i++;
                s1 = s.substring(i, i + k);
                stage = 0;
            }
        }

    }




    /*
     * Helper methods that decode strings stored as xored chars.
     */
    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        // Only one-char strings get this extra XOR before decode.
        if (cs.length < 2) {
            cs[0] = (char) (cs[0] ^ '\u00d3');
        }
        return cs;
    }

    private static String decode(char[] cs) {
        int n = cs.length;

        for (int i = 0; n > i; ++i) {
            int key;
            // The key repeats every seven chars, chosen by position.
            switch (i % 7) {
            case 0:
                key = 59;
                break;
            case 1:
                key = 56;
                break;
            case 2:
                key = 229;
                break;
            case 3:
                key = 147;
                break;
            case 4:
                key = 79;
                break;
            case 5:
                key = 29;
                break;
            default:
                key = 211;
                break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }

        // Interned so identical decoded texts share one instance.
        return new String(cs).intern();
    }


}
