/*
 * Wraps a raw string in UNPARSED Flags and gives it back unchanged from render, so a round trip
 * returns the same string. render accepts only UNPARSED and throws IllegalStateException for any
 * other kind.
 */
package com.lorsatia.oxygen_plugin.highlight;

final class UnparsedConverter extends AbstractConverter {

  private final static String strings = decode(toXorChars(""));

  @Override
  public String render(Flags c) {
    switch(c.kind) {
      case UNPARSED:
        return c.value;
      default:
        throw new IllegalStateException(strings + c.kind);
    }
  }

  @Override
  public Flags stringToContent(String s) {
    return new Flags(ActionContext.UNPARSED, s);
  }

  // Helpers that decode the class's encoded string constant
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 0x26;
    return chars;
  }

  /**
   * XORs every char with a key chosen by its index modulo 5, then interns the result for use as
   * the message prefix.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 3;
          break;
        case 1:
          key = 61;
          break;
        case 2:
          key = 30;
          break;
        case 3:
          key = 69;
          break;
        default:
          key = 38;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
