/*
 * Writes attributes one per line, as LineMarkupWriter does. When key and value would not fit
 * within the configured width, the value moves to the lines below, wrapped by TextUtils.wrapInto.
 */
package com.lorsatia.oxygen_plugin.help;

import com.lorsatia.oxygen_plugin.util.TextUtils;
import com.lorsatia.oxygen_plugin.util.WrapOptions;

final class WrappingMarkupWriter extends BasicMarkupWriter {

    final WrapOptions context;

    WrappingMarkupWriter(final WrapOptions context) {
        super();
        this.context = context;
    }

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
        out.append( separator );
        // Short values stay on the key's line, longer ones are wrapped below it
        if (key.length(  ) + 1 + value.length(  ) < context.getWidth(  )) {
            out.append( value );
            return;
        }
        out.append( '\n' );
        TextUtils.wrapInto( out, value, context );
        out.deleteCharAt( out.length(  ) - 1 );
    }

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)3;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?108:(i%5<2)?88:(i%5<3)?7:(i%5<4)?123:3));
        return new String(cs).intern();
    }

}
