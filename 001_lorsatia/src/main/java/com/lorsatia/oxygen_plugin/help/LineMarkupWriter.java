/*
 * Writes attributes as key, separator constant and value, with no closing quote. Entries are
 * separated by a newline instead of a space, so each attribute takes its own line.
 */
package com.lorsatia.oxygen_plugin.help;

final class LineMarkupWriter extends BasicMarkupWriter {

    private static final String separator = decodeString( decodeChars("") );

    @Override
    public void writeSeparator(final StringBuilder out) {
        out.append( "\n" );
    }

    @Override
    public void writeAttribute(final StringBuilder out
                              , final String key
                              , final String value
                              ) {
        out.append( key );
        // Uses this class's own separator constant, not BasicMarkupWriter's private one.
        out.append( separator );
        out.append( value);
    }

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)18;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?61:(i%5<2)?63:(i%5<3)?1:(i%5<4)?68:18));
        return new String(cs).intern();
    }

}
