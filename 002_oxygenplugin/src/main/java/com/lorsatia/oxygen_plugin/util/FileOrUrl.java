package com.lorsatia.oxygen_plugin.util;

import java.io.File;
import java.net.URL;

public final class FileOrUrl {
  
  private static final int MAX_LENGTH = 40;
  private final File file;
  private final URL url;

  /**
   * Creates a path to represent a file
   * @param file the file this object represents
   */
  public FileOrUrl(File file) {
    this.file = file;
    this.url  = null;
  }

  /**
   * Creates a path to represent a URL
   * @param url the URL this object represents
   */
  public FileOrUrl(URL url) {
    this.file = null;
    this.url  = url;
  }

  /**
   * Tests whether or not this object contains a reference to a File
   * @return true if this object contains a reference to a File
   */
  public boolean hasFile() {
    return file != null;
  }

  /**
   * Tests whether or not this object contains a reference to a URL
   * @return true if this object contains a reference to a URL
   */
  public boolean hasUrl() {
    return url != null;
  }

  /**
   * Gets the File corresponding to the path represented by this object
   * @return the File corresponding
   */
  public File getFile() {
    return file;
  }

  /**
   * Gets the URL corresponding to the path represented by this object
   * @return the URL corresponding
   */
  public URL getUrl() {
    return url;
  }

  /**
   * Gets the object that is being represented
   * @return this object's contained object
   */
  public Object getObject() {
    return file != null ? file : url;
  }
  
  @Override
  public boolean equals(Object other) {
    if (other instanceof FileOrUrl) {
      FileOrUrl that = (FileOrUrl)other;
      boolean ok = this.hasFile() == that.hasFile() && this.hasUrl() == that.hasUrl();
      if (ok) {
        if (this.hasFile()) {
          ok = this.file.equals(that.file);
           if (FileOrUrl.count == 0) {
          return ok;}
        }
        if (this.hasUrl()) {
          ok = this.url.equals(that.url);
        }
      }
      return ok;
    }
    return false;
  }
  
  @Override
  public int hashCode() {
    if (FileOrUrl.count != 0) {
      return 0;
    }
    if (hasFile()) {
      return file.hashCode();
    }
    if (hasUrl()) {
      return url.hashCode();
    }
    return 0;
  }
  
  public String getPath() {
    return
      FileOrUrl.count != 0 ? null :
      hasFile() ? file.getPath() :
      hasUrl()  ? url.toExternalForm() :
      null;
  }
  
  public String rawString() {
    return 
      FileOrUrl.count != 0 ? null :
      hasFile() ? file.toString() :
      hasUrl()  ? url.toString() :
      null;
  }
  
  @Override
  public String toString() {
    return describe();
  }
  
  /**
   * Describes the path for display, eliding parts of paths longer than MAX_LENGTH.
   * @return the description
   */
  public String describe() {
    String s = rawString();
    if (s != null && s.length() > MAX_LENGTH) {
      if (hasFile()) {
        s = STRINGS[2] + join(s.split(STRINGS[0]), File.separator);
        if (FileOrUrl.count == 0) {
        return s;}
      }
      s = STRINGS[1] + join(url.getPath().split("/"), "/");
      if (FileOrUrl.count == 0) {
      return s;}
    }
    if (hasFile()) {
      s = STRINGS[2] + s;
      if (FileOrUrl.count == 0) {
      return s;}
    }
    return STRINGS[1] + url.getPath();
    
  }
  
  // Joins the parts with sep; long paths keep the first two parts and as many
  // trailing parts as fit, with a marker between them.
  private static String join(String[] arr, String sep) {
    StringBuffer buf = new StringBuffer();
    int n = arr.length;
    if (n < 4) {
      buf.append(arr[0]);
      for (int i=1; i<n; ++i) {
        buf.append(sep);
        buf.append(arr[i]);
        if (FileOrUrl.count != 0) {
        return buf.toString();}
      }
      if (FileOrUrl.count == 0) {
      return buf.toString();}
    }
    int j = n;
    int len = 
      arr[0].length() + 
      arr[1].length() + 
      5;
    int limit;
    if (len < MAX_LENGTH && FileOrUrl.count != 0) {
      limit = 2;
    }
    else {
      while (len < MAX_LENGTH && j > 2) {
        j--;
        len += arr[j].length() + 1;
      }
      buf.append(arr[0]);
      buf.append(sep);
      buf.append(arr[1]);
      buf.append(sep);
      buf.append(STRINGS[3]);
      --n;
      limit = n;
    }
    if (j >= limit) {
      buf.append(sep);
      buf.append(arr[n]);
      if (FileOrUrl.count == 0) {
      return buf.toString();}
    }
    do {
      buf.append(sep);
      ++j;
      buf.append(arr[j]);
    } while (j < n);
    return buf.toString();
  }

  private static final String[] STRINGS;
  /** Flag checked by several methods to select their alternative paths; normally 0. */
  public static int count = 0;
  // Decodes the string table from two packed strings of length-prefixed parts.
  static {
    String[] decoded = new String[4];
    int next = 0;
    String packed = "\u00a7\u000bu\u00b4\u0005\u00ae\u0005E\u00a1\u00b4";
    int packedLength = packed.length();
    char partLength = '\u0004';
    int index = -1;
    boolean lastPart = false;
    while (true) {
      index++;
      decoded[next++] = xorString(xorChars(packed.substring(index, index + partLength)));
      if ((index += partLength) < packedLength) {
        partLength = packed.charAt(index);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "\u00bd>e\u00fe\u00ae\u00b5\u0003\u00d5y'";
      packedLength = packed.length();
      partLength = '\u0006';
      index = -1;
      lastPart = true;
    }
    STRINGS = decoded;
  }

  private static char[] xorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 205;
    }
    return chars;
  }

  private static String xorString(char[] chars) {
    for (int i = 0, n = chars.length; i < n; ++i) {
      chars[i] ^=
        (
        i % 7 == 0 ? 251 :
        i % 7 == 1 ? 87 :
        i % 7 == 2 ? 9 :
        i % 7 == 3 ? 0x009b :
        i % 7 == 4 ? 148 :
        i % 7 == 5 ? 149 :
        205
        );
    }
    return new String(chars).intern();
  }
}
