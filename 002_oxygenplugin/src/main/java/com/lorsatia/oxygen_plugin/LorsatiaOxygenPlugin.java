package com.lorsatia.oxygen_plugin;

import ro.sync.exml.plugin.Plugin;
import ro.sync.exml.plugin.PluginDescriptor;

public class LorsatiaOxygenPlugin extends Plugin {

    private static LorsatiaOxygenPlugin instance = null;

    private static final String errorMessage = decodeString(decodeChars("\u001f*]W!$0K\u00169\"#\u00184\u0002&2Y\u0005\u0008k2T\u0002\nf+VW\u00048bY\u001b\u001f.#\\\u000eM'-Y\u0013\u0008/"));

    public LorsatiaOxygenPlugin(PluginDescriptor pluginDescriptor) {
        super(pluginDescriptor);
        if ( instance != null ) {
            throw new IllegalStateException( errorMessage );
        }
        LorsatiaStylesFilterExtension.initialiseFormControls(this);
        instance = this;
    }

    public static LorsatiaOxygenPlugin getInstance() {
        return instance;
    }

    /** Reports the plug-in's internal errors on the standard error stream. */
    public static final class Log {
        private Log() { }

        public static void error(final String message, final Throwable error) {
            System.err.println(message);
            if (error != null) {
                error.printStackTrace();
            }
        }
    }

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)109;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?75:(i%5<2)?66:(i%5<3)?56:(i%5<4)?119:109));
        return new String(cs).intern();
    }
}
