/*
 * Writes each attribute as its name followed by its value, wrapped by TextUtils.wrapInto under the
 * given WrapOptions, with string constants placed around both. Open and close add further
 * constants. Unlike the base class, nothing is written between attributes.
 */
package com.lorsatia.oxygen_plugin.help;

import com.lorsatia.oxygen_plugin.util.TextUtils;
import com.lorsatia.oxygen_plugin.util.WrapOptions;

final class ValueMarkupWriter extends BasicMarkupWriter {

    final WrapOptions valueContext;

    ValueMarkupWriter(final WrapOptions valueContext) {
        super();
        this.valueContext = valueContext;
    }

    /**
     * The constants are used in this order: index 0 before the name, 1 between name and value, 2
     * after the value, 3 on open and 4 on close.
     */
    private static final String[] parts = { decodeString( decodeChars("") )
                                          , decodeString( decodeChars("") )
                                          , decodeString( decodeChars("") )
                                          , decodeString( decodeChars("") )
                                          , decodeString( decodeChars("") )
                                          }
                                        ;

    @Override
    public void writeOpen(final StringBuilder markup) {
        markup.append( parts[3] );
    }

    @Override
    public void writeClose(final StringBuilder markup) {
        markup.append( parts[4] );
    }

    @Override
    public void writeSeparator(final StringBuilder markup) {
    }

    @Override
    public void writeAttribute(final StringBuilder markup
                              , final String attributeName
                              , final String attributeValue
                              ) {
        markup.append( parts[0] );
        markup.append( attributeName );
        markup.append( parts[1] );
        // The value is not appended as it stands; wrapInto writes it into the same builder, shaped
        // by valueContext.
        TextUtils.wrapInto( markup
                , attributeValue
                , valueContext);
        markup.append( parts[2] );
    }

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)43;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?38:(i%5<2)?97:(i%5<3)?112:(i%5<4)?73:43));
        return new String(cs).intern();
    }

}
