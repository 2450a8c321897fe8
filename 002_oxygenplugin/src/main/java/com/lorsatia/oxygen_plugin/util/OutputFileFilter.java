package com.lorsatia.oxygen_plugin.util;

import java.io.File;
import java.io.FileFilter;

final class OutputFileFilter implements FileFilter {
  private static final String[] nameTable;
  
  static {
    String[] table = new String[5];
    int count = 0;
    String source = "\u008c\u00e9\u00d7\u00ca\u00d6\\\u0013\u00c1\u00ec\u00db\u00c8\u0009\u0083\u00e9\u00c8\u00c9\u00d6Z\u001f\u008e\u00ab\u000c\u00c2\u00f5\u00d5\u00cf\u00c5M\u0013\u009c\u00a8\u00d0\u00db\u00c5";
    int index = -1;
    int total = source.length();
    char step = '\013';
    // The table is packed in two sources, decoded one after the other
    boolean lastSource = false;
    for (;;) {
      int length = ++index + step;
      String key = source.substring(index, length);
      String chunk = xorToString(toXorChars(key));
      table[count++] = chunk;
      if ((index += step) < total) {
        step = source.charAt(index);
      } else if (!lastSource) {
        source = "\u0083\u00e9\u00c8\u00c9\u00d6Z\u001f\u008e\u00ab\u00d5\u00c2\u00ceI\u0013\u0081\u00ab\u00ca\u00d6\u00c2I\u001f\u0081\u00a8\u00d0\u00db\u00c5\u0004\u00c1\u00ec\u00db\u00c8";
        total = source.length();
        step = '\032';
        index = -1;
        lastSource = true;
      } else {
        break;
      } 
    } 
    nameTable = table;
  }
  
  @Override
  public boolean accept(File pathname) {
    String name = pathname.getName();
    return (name.endsWith(nameTable[4]) && 
      !name.endsWith(nameTable[2])) & (name.startsWith(nameTable[1]) || 
      name.equals(nameTable[0])) & (
      nameTable[3].equals(name) ^ true);
  }
  
  private static char[] toXorChars(String key) {
    char[] chars = key.toCharArray();
    if (chars.length < 2)
      chars[0] = (char)(chars[0] ^ 0x76); 
    return chars;
  }
  
  private static String xorToString(char[] value) {
    int i, length = value.length;
    for (i = 0; length > i; i++) {
      value[i] = (char)(value[i] ^ 
          "\u00ef\u0086\u00ba\u00ba\u00b7\u002e\u0076"
          .charAt(
            i % 7));
    } 
    return (new String(value)).intern();
  }
}
