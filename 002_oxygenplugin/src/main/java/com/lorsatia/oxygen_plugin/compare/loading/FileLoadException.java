package com.lorsatia.oxygen_plugin.compare.loading;

import com.lorsatia.oxygen_plugin.LorsatiaOxygenPluginException;

import java.io.File;

public class FileLoadException extends LorsatiaOxygenPluginException {

  private static final long serialVersionUID = 1L;

  @SuppressWarnings("javadoc")
  private final File file;

  @SuppressWarnings("javadoc")
  private final File otherFile;
  
  @SuppressWarnings("javadoc")
  private final String detail;

  private static final String[] messages;

  // unpacks the encoded message table
  static {
    String[] decoded = new String[4];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0004';
    int pos = -1;
    outer: while (true) {
      pos++;
      String chunk = packed.substring(pos, pos + chunkLength);
      int state = -1;
      while (true) {
        String value = decode(toChars(chunk));
        switch (state) {
          case 0:
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              break;
            }
            messages = decoded;
            break outer;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              continue outer;
            }
            packed = "";
            packedLength = ""
                .length();
            chunkLength = '\'';
            pos = -1;
            break;
        }
        pos++;
        chunk = packed.substring(pos, pos + chunkLength);
        state = 0;
      }
    }
  }

  protected FileLoadException(String message, File file) { 
    super(formatMessage(message, file));
    this.file = file;
    this.otherFile = null;
    this.detail = hasMarker(message)? message : null;
  }

  protected FileLoadException(String message, File one, File other, Throwable cause) {
    super(formatFilesMessage(message, one, other), cause);
    this.file = one;
    this.otherFile = other;
    this.detail = null;
  }

  @SuppressWarnings("javadoc")
  public FileLoadException(String message, File file, Throwable cause) { 
    super(formatMessage(message, file), cause);
    this.file = file;
    this.otherFile = null;
    this.detail = hasMarker(message)? message : null;
  }

  private static boolean hasMarker(String message) {
    return message.startsWith(messages[ 3 ]);
  }
  
  private static String formatMessage(String message, File file) {
    boolean plain = ReflectiveLoader.verbose;
    if (hasMarker(message)) {
      String msg = messages[ 0 ] + message + messages[ 1 ] + file;
      if (!plain) {
        return msg;
      }
    }
    return message + " " + file;
  } 

  private static String formatFilesMessage(String msg, File one, File other) {
      return msg + " " + other + messages[ 2 ] + one;
  } 

  @SuppressWarnings("javadoc")
  public File getFile() { return file; }

  @SuppressWarnings("javadoc")
  public File getOtherFile() { return otherFile; }

  @SuppressWarnings("javadoc")
  public String getDetail() { return detail; }

  // turns an encoded chunk into chars, flipping a lone char
  private static char[] toChars(String chunk) {
    char[] chars = chunk.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x66;
    }
    return chars;
  }

  // XORs the chars with a repeating seven-value key
  private static String decode(char[] chars) {
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 113;
          break;
        case 1:
          key = 184;
          break;
        case 2:
          key = 220;
          break;
        case 3:
          key = 26;
          break;
        case 4:
          key = 182;
          break;
        case 5:
          key = 108;
          break;
        default:
          key = 102;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
}
