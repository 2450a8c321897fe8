package com.lorsatia.oxygen_plugin.files;

import com.lorsatia.oxygen_plugin.util.TextWrapper;
import com.lorsatia.oxygen_plugin.util.WrapOptions;

final class ValueRenderer extends QuotedFormatter {

  final WrapOptions valueContext;


  ValueRenderer(WrapOptions valueContext) {
    this.valueContext = valueContext;
  }

  public @Override void appendOpen(StringBuilder sb) {
    sb.append(labels[3]);
  }

  public @Override void appendClose(StringBuilder sb) {
    sb.append(labels[4]);
  }

  public @Override void appendAttribute(StringBuilder sb, String name, String value) {
    sb.append(labels[1]);
    sb.append(name);
    sb.append(labels[2]);
    TextWrapper.wrapInto(sb, value, valueContext);
    sb.append(labels[0]);
  }

  public @Override void appendSeparator(StringBuilder sb) {
    // Nothing to append.
  }


  // List of decoded text items used by this class.
  private static final String[] labels;
  static {
    final String[] a = new String[5];
    int count = 0;
    String packed = "#\u00a9\u00fc\u00a4zF\u001ak\u00f4\u00b6\u00ca";
    int packedLength = "#\u00a9\u00fc\u00a4zF\u001ak\u00f4\u00b6\u00ca".length();
    char partLength = '\u000b';
    int pos = -1;
    main: while (true) {
      pos++;
      String part = packed.substring(pos, pos + partLength);
      int stage = -1;
      while (true) {
        final String text = xorDecode(xorChars(part));
        switch (stage) {
          case 0:
            a[count++] = text;
            if ((pos += partLength) < packedLength) {
              partLength = packed.charAt(pos);
              break;
            }
            labels = a;
            break main;
          default:
            a[count++] = text;
            if ((pos += partLength) < packedLength) {
              partLength = packed.charAt(pos);
              continue main;
            }
            // Switch over to the second packed string.
            packed = "#\u00f2\u00fa\u00fex\u000eQ!\u0009#\u00a9\u00fc\u00a4zFA{\u00b8\u0007#\u00f2\u00e9\u00a2(\u001f\u000b\u0008#\u00a9\u00fc\u00a1&\u0016P!";
            packedLength = "#\u00f2\u00fa\u00fex\u000eQ!\u0009#\u00a9\u00fc\u00a4zFA{\u00b8\u0007#\u00f2\u00e9\u00a2(\u001f\u000b\u0008#\u00a9\u00fc\u00a1&\u0016P!".length();
            partLength = '\b';
            pos = -1;
            break;
        }
        pos++;
        part = packed.substring(pos, pos + partLength);
        stage = 0;
      }
    }
  }  // static { }


  private static char[] xorChars(String s) {
    final char[] cs = s.toCharArray();
    if (cs.length < 2) cs[0] ^= 53;
    return cs;
  }


  private static String xorDecode(char[] cs0) {
    final char[] cs = cs0;
    for (int i = 0, len = cs.length;  i < len;  i++) {
      cs[i] ^= ((i%7) == 0) ? 31 : (((i%7) == 1) ? 134 : (((i%7) == 2) ? 136 : (((i%7) == 3) ? 192 : (((i%7) == 4) ? 68 : (((i%7) == 5) ? 122 : 53)))));
    }
    final String xmlUtilityString = (new String(cs)).intern();
    return xmlUtilityString;
  }



}  // ValueRenderer
