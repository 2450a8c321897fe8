/*
 * Stands for absent content. stringToContent ignores its argument and returns NO_CONTENT Flags
 * with a null value, while render accepts no kind at all.
 */
package com.lorsatia.oxygen_plugin.highlight;

final class EmptyConverter extends AbstractConverter {

  private final static String[] strings = new String[]{
    decode(toXorChars("")),
    decode(toXorChars(""))};
  
  @Override
  public String render(Flags c) {
    // Both branches throw. NO_CONTENT gets the first message on its own, and any other kind gets
    // the second message followed by the kind, so even Flags made by stringToContent cannot be
    // rendered.
    switch (c.kind) {
      case NO_CONTENT:
        throw new IllegalStateException(strings[0]);
      default:
        throw new IllegalStateException(strings[1] + c.kind);
    }
  }

  @Override
  public Flags stringToContent(String s) {
    return new Flags(ActionContext.NO_CONTENT, (String) null);
  }

  // Helpers that decode the class's encoded string constants
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 0x1e;
    return chars;
  }

  /**
   * XORs each char in place with a key chosen by its index modulo 5, and interns the result.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 71;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 31;
          break;
        case 3:
          key = 28;
          break;
        default:
          key = 30;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
