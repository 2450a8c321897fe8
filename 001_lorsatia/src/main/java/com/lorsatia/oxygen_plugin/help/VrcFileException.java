/*
 * Checked exception tied to a File. It keeps the file for getFile and builds its message from the
 * given text, a separator constant and the file's string form.
 */
package com.lorsatia.oxygen_plugin.help;

import java.io.File;

public class VrcFileException extends Exception {

    private static final long serialVersionUID = 0x1;

    private static final String separator = decodeString(decodeChars(""));

        private final File file;

        public VrcFileException(final String message, final File file, final Exception ex) {
            super( buildMessage( message, file ), ex );
            this.file = file;
        }

        private static String buildMessage(final String message, final File file) {
            // Because of string concatenation, a null message or file shows up as the text null
            // rather than failing.
            return (message + separator) + file;
        }

        public File getFile() {
            return file;
        }

    // Decoding of the XOR-encoded string constants
    private static char[] decodeChars(final String chars) {
        final char[] cs=chars.toCharArray();
        if (cs.length<2) cs[0]^=(char)109;
        return cs;
    }

    private static String decodeString(final char[] cs) {
        for (int i=0,m=cs.length;m>i;++i)
        cs[i]=(char)(cs[i]^((i%5<1)?82:(i%5<2)?34:(i%5<3)?35:(i%5<4)?46:109));
        return new String(cs).intern();
    }

}
