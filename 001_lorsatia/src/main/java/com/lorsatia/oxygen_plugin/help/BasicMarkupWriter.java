/*
 * Writes an attribute as its name, a separator constant, its value and then a single quote, and
 * puts a space between entries. Open and close write nothing, so subclasses override only the
 * parts of the markup they change.
 */
package com.lorsatia.oxygen_plugin.help;

public class BasicMarkupWriter implements MarkupWriter {

    private static final String separator = decodeString( decodeChars("") );

    public void writeSeparator(final StringBuilder out) {
        out.append( " " );
    }

    public void writeAttribute(final StringBuilder out
                              , final String name
                              , final String value
                              ) {
        out.append( name );
        out.append( separator );
        out.append( value);
        out.append( "'" );
    }

    public void writeOpen(final StringBuilder markup) {
    }

    public void writeClose(final StringBuilder markup) {
    }

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        // A one-character input gets one extra XOR here, before decodeString applies its key for
        // each position.
        if (cs.length<2) cs[0]^=(char)74;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?121:(i%5<2)?36:(i%5<3)?20:(i%5<4)?62:74));
        return new String(cs).intern();
    }

}
