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
    String packed = "[\u0092\u00f6:\u000bQ\u0092\u00f60\u00bc*\u000f\u001d\u00dd\u00e6:\u0010Q\u00db\u00b3t\u00d0\u0000\u000f\u0012\u00cc\u00af:\u00c1\u0005\u0012\u0019\u0098";
    int packedLength = "[\u0092\u00f6:\u000bQ\u0092\u00f60\u00bc*\u000f\u001d\u00dd\u00e6:\u0010Q\u00db\u00b3t\u00d0\u0000\u000f\u0012\u00cc\u00af:\u00c1\u0005\u0012\u0019\u0098"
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
            packed = "%\u00d0\u00b9:\u00c6\u001e\u0009\u0015\u00cd\u00bfn\u0096\u0001\u0007\u001f\u00d1\u00ba\u007f\u00c5\u0018F\u0019\u00d9\u00af:\u00d8\u0003F\u0010\u00cc\u00a8h\u00df\u000e\u0013\u0005\u00dd\u00e6:";
            packedLength = "%\u00d0\u00b9:\u00c6\u001e\u0009\u0015\u00cd\u00bfn\u0096\u0001\u0007\u001f\u00d1\u00ba\u007f\u00c5\u0018F\u0019\u00d9\u00af:\u00d8\u0003F\u0010\u00cc\u00a8h\u00df\u000e\u0013\u0005\u00dd\u00e6:"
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
