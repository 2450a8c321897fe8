package com.lorsatia.oxygen_plugin.merge.style;

import javax.swing.JRadioButtonMenuItem;

class ComparisonOptionMenuItem extends JRadioButtonMenuItem {
    private static final long serialVersionUID = 1L;
    private final String label;
    private final String description;
    private static final String[] labels;

    private ComparisonOptionMenuItem(final String label, final String description) {
        this.label = label;
        this.description = description;
        super.setText(toString());
        super.setToolTipText(description == null ? labels[1] : description);
    }

    public String getOptionLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        final boolean verbose = ChooserSupport.verbose;
        if (this.label == null && !verbose) {
            return this.description;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(this.label);
        sb.append(labels[2]);
        if (this.description == null) {
            sb.append(labels[1]);
            return sb.toString();
        }
        sb.append("(");
        if (this.description.length() <= 25) {
            sb.append(this.description);
        }
        else {
            sb.append(this.description.substring(0, 22));
            sb.append(labels[0]);
            if (verbose) {
                sb.append(this.description);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    ComparisonOptionMenuItem(final String label, final String description, final EmptyMarker emptyMarker) {
        this(label, description);
    }

    private static char[] toKeyedChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            final char[] array = charArray;
            final int n = 0;
            array[n] ^= 'l';
        }
        return charArray;
    }

    private static String decodeChars(final char[] keyedChars) {
        for (int length = keyedChars.length, i = 0; i < length; ++i) {
            final char[] array = keyedChars;
            final int n = i;
            array[n] ^= (char)((((i % 7 == 0) ? '\u001a' : ((i % 7 == 1) ? 'M' : ((i % 7 == 2) ? '³' : ((i % 7 == 3) ? 'O' : ((i % 7 == 4) ? '\u009d' : ((i % 7 == 5) ? '÷' : 'l'))))))) << 0);
        }
        return new String(keyedChars).intern();
    }

    // decodes the masked string table, each chunk prefixed by its length
    static {
        final String[] decoded = new String[3];
        int count = 0;
        final String packed = "4c\u009d\u00102#\u00dco\u00f9\u0092\u001fy?\u00da?\u00e9\u009e\u0003td\u0001V";
        final int length = "4c\u009d\u00102#\u00dco\u00f9\u0092\u001fy?\u00da?\u00e9\u009e\u0003td\u0001V".length();
        char chunkLength = '\u0003';
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decodeChars(toKeyedChars(packed.substring(index, index + chunkLength)));
            if ((index += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(index);
        }
        labels = decoded;
    }
}
