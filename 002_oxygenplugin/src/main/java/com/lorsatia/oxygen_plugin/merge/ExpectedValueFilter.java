package com.lorsatia.oxygen_plugin.merge;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

final class ExpectedValueFilter extends NodeFilter {
  private static final String expectedValue = decode(prepare("\\\u0011\u00b9N*\u008c\u0096V\u000f\u00a9"));
  
  @Override
  public boolean matches(AuthorNode node) throws BadLocationException {
    String actual = ChooserFactory.keyOrNull(node);
    return (actual != null) && (actual.equals(expectedValue));
  }

  private static char[] prepare(String value) {
    char[] chars = value.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0xbb;
    }
    return chars;
  }

  // XOR-decodes a string constant with a repeating 7-value key
  private static String decode(char[] chars) {
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      char c = chars[i];
      int key;
      switch (i % 7) {
        case 0:
          key = 51;
          break;
        case 1:
          key = 97;
          break;
        case 2:
          key = 205;
          break;
        case 3:
          key = 39;
          break;
        case 4:
          key = 69;
          break;
        case 5:
          key = 226;
          break;
        default:
          key = 187;
          break;
      }
      chars[i] = (char) (c ^ key);
    }
    return new String(chars).intern();
  }
}
