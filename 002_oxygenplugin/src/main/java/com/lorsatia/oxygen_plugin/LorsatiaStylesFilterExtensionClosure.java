/*
 * File name filter that accepts a name only when it ends with the suffix constant. The directory
 * argument is ignored, and the match is case-sensitive, as String.endsWith is.
 */
package com.lorsatia.oxygen_plugin;

import java.io.File;
import java.io.FilenameFilter;

final class LorsatiaStylesFilterExtensionClosure implements FilenameFilter {

    private static final String suffix = decodeString( decodeChars("\u0016W<v"));

    @Override
    public boolean accept(final File dir, final String name) {
        return name.endsWith( suffix );
    }

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)122;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?56:(i%5<2)?61:(i%5<3)?93:(i%5<4)?4:122));
        return new String(cs).intern();
    }

}
