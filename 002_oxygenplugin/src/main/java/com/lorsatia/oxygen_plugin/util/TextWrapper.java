package com.lorsatia.oxygen_plugin.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWrapper
{
  public static String wrap(String s, WrapOptions options) {
    StringBuilder wrapped = new StringBuilder();
    wrapInto(wrapped, s, options);
    return wrapped.toString(); }

  public static void wrapInto(StringBuilder buff, String s, WrapOptions options) {
    List<String> lines = wrapLines(s, options);
    for (String line: lines) {
      buff.append(line)
          .append('\n');
    }
  }

  public static List<String> wrapLines(String s, WrapOptions options) {
    return new LineWrapper(s, options).split(); }

  public static int maxWordLength(String s) {
    Matcher m = wordPattern.matcher(s);
    int max = 0;
    while (m.find()) {
      int len = m.group().length();
      if (len > max) max = len;
    }
    return max;
  }

  public static String repeat(char ch, int count) {
    if (count <= 0) {
      return "";
    } else {
      StringBuilder buff = new StringBuilder(count);
      for (int i = 0; i < count; i++) {
        buff.append(ch);
      }
      return buff.toString();
    }
  }

  static final Pattern wordPattern;

  
  private static final String label;
  
  static {
    String source = "\u0094\u001a\u0008\u00f9\u000b\u00b3\u001b\u00b9U\u000e\u00ef\u0012\u0093R\u00af\u0007\u001b\u00fa\u001a\u008e\u001c\u00bf\u0007\u0084&Q\u00f66\u0094Y";
    int index = -1;
    String[] table = new String[2];
    int i = 0;
    int len = source.length();
    int width = 22;
    for (;;) {
      int m = width;
      int k = ++index;
      table[i++] = xorToString(toXorChars(source.substring(k, k + m)));
      if ((index += width) >= len)
        break; 
      width = source.charAt(index);
    } 
    label = table[0];
    wordPattern = Pattern.compile(table[1], 8);
  }
  
  private static char[] toXorChars(String key) {
    char[] chars = key.toCharArray();
    if (chars.length < 2)
      chars[0] = (char)(chars[0] ^ 0x72); 
    return chars;
  }
  
  private static String xorToString(char[] value) {
    int i, length = value.length;
    for (i = 0; length > i; i++) {
      value[i] = (char)(value[i] ^ 
          "\u00d8\u0075\u007a\u008a\u006a\u00e7\u0072"
          .charAt(
            i % 7));
    } 
    return (new String(value)).intern();
  }
}
