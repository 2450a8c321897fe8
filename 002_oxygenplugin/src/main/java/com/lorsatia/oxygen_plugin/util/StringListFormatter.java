package com.lorsatia.oxygen_plugin.util;

import java.util.List;

/**
 * Formats {@link String} lists.
 */
public class StringListFormatter {
  private static final WrapOptions tw;
  private static final String[] strings = produceStrings();
  
  static {
    tw = new WrapOptions(80);
  }
  /**
   * Wraps {@code list} into lines using a {@link TextWrapper} and joins them into marked up text.
   * @param list the text to format.
   * @return a formatted version of the text.
   */
  public static String formatList(String list) {
    List<String> lines = TextWrapper.wrapLines(list, tw);
    StringBuilder sb = new StringBuilder();
    sb.append(strings[4]);
    if (lines.size() > 0) sb.append(lines.get(0));
    for (int i = 1; i < lines.size(); i++) {
      sb.append(strings[1]);
      
      sb.append(removeMatches(lines.get(i)));
    } 
    sb.append(strings[0]);
    return sb.toString();
  }
  
  /**
   * Formats the entries of {@code data}, followed by {@code label}, into a {@link String}.
   * @param data string array containing the strings.
   * @param label the text appended after the entries.
   * @return the formatted string.  
   */
  public static String formatArray(String[] data, String label) {
    StringBuilder sb = new StringBuilder();
    sb.append(strings[4]);
    for (String str : data) {
      List<String> lines = TextWrapper.wrapLines(str, tw);
      if (lines.size() <= 0) continue;
      sb.append(lines.get(0));
      for (int i = 1; i < lines.size(); i++) {
        sb.append(strings[1]);
        sb.append(removeMatches(lines.get(i)));
      }
      sb.append(strings[5]);
    }
    sb.append(strings[3]);
    sb.append(label);
    sb.append(strings[0]);
    return sb.toString();
  }
  
  private static String removeMatches(String text) {
    return text.replaceAll(strings[2], "");
  }
  
  // Decodes two blobs of length-prefixed encrypted chunks
  private static String[] produceStrings() {
    String[] result = new String[6];
    int index = 0;
    String blob = "[\u0014\u00af\u0093\u0001\u0095\\\u0004[Y\u00b5\u00d9\u00049g\u00b4\u00cc\u0009#^\u00a1\u0086\u0019\u0095\u0016]\u001b";
    int blobLength = blob.length();
    char chunkLength = '\u0007';
    int pos = -1;
    outer:
    while (true) {
      pos++;
      String chunk = blob.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        String decoded = xorToString(toXorChars(chunk));
        switch (stage) {
          case 0:
            result[index++] = decoded;
            if ((pos += chunkLength) < blobLength) {
              chunkLength = blob.charAt(pos);
              break;
            }
            return result;
          default:
            result[index++] = decoded;
            if ((pos += chunkLength) < blobLength) {
              chunkLength = blob.charAt(pos);
              continue outer;
            }
            blob = "[S\u00b3\u008a\u0000\u00c7\u0004[Y\u00b5\u00d9";
            blobLength = blob.length();
            chunkLength = '\u0006';
            pos = -1;
            break;
        }
        pos++;
        chunk = blob.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }
   
  private static char[] toXorChars(String es) {
      char[] x = es.toCharArray();
      if (x.length < 2) { x[0] ^= 0x62; }
      return x;
  }
  private static String xorToString(char[] x) {
      for (int i = 0; i < x.length; i++) {
          int key;
          switch (i % 7) {
              case 0: key = 103; break;
              case 1: key = 59; break;
              case 2: key = 199; break;
              case 3: key = 231; break;
              case 4: key = 108; break;
              case 5: key = 249; break;
              default: key = 98; break;
          }
          x[i] = (char) (x[i] ^ key);
      }
      return (new String(x)).intern();
  }
}
