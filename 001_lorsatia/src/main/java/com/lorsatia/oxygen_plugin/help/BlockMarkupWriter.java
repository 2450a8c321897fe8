/*
 * Brackets block markup by appending the second tag constant on open and the first on close.
 * Separators and attributes are written as in BasicMarkupWriter.
 */
package com.lorsatia.oxygen_plugin.help;

final class BlockMarkupWriter extends BasicMarkupWriter {

    private static final String[] tags = { decodeString( decodeChars("") )
                                         , decodeString( decodeChars("") )
                                         }
                                       ;

    @Override
    public void writeOpen(final StringBuilder markup) {
        // The tag at index 1 opens and the one at index 0 closes, so the array holds them in the
        // reverse of the order they are written.
        markup.append( tags[1] );
    }

    @Override
    public void writeClose(final StringBuilder markup) {
        markup.append( tags[0] );
    }

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)49;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?108:(i%5<2)?30:(i%5<3)?6:(i%5<4)?43:49));
        return new String(cs).intern();
    }

}
