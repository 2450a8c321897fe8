package com.lorsatia.oxygen_plugin.files;

import java.io.File;

/**
 * Holds a file together with information about an exception.
 */
public class FileException extends Exception  {
    private static final long serialVersionUID = 1L;

    private final File file;
    
    private static final String separator = decode(toChars("\u00af\u00b5"));

    /**
     * Construct a new FileException with the provided message and cause; the file is appended to the message.
     * @param message the error message string.
     * @param file file.
     * @param cause original exception.
     */
    public FileException(String message, File file, Exception cause) {
        super(formatMessage(message, file), cause);
        this.file = file;
    }

    private static String formatMessage(String message, File file) {
        return message + separator + file + "'";
    }

    /**
     * Get the file associated with the exception.
     * @return the file.
     */
    public File getFile() {
        return file;
    }

    // decodes an obfuscated string constant
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x9e;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 143;
                    break;
                case 1:
                    key = 146;
                    break;
                case 2:
                    key = 180;
                    break;
                case 3:
                    key = 238;
                    break;
                case 4:
                    key = 107;
                    break;
                case 5:
                    key = 229;
                    break;
                default:
                    key = 158;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
