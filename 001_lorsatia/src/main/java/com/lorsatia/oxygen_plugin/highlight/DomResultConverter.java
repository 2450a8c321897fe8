/*
 * Converts between strings and XML_DOM_RESULT Flags by delegating both directions to
 * ActionType.domResult. stringToContent tags the parsed value with that kind, and render turns
 * domValue back into text. render accepts only that kind, so Flags built by another converter make
 * it throw IllegalStateException.
 */
package com.lorsatia.oxygen_plugin.highlight;

final class DomResultConverter extends AbstractConverter {

  private final static String strings = decode(toXorChars(""));

  @Override
  public String render(Flags c) {
    switch(c.kind) {
      case XML_DOM_RESULT:
        return ActionType.domResult.contentToString(c.domValue);
      default:
        throw new IllegalStateException(strings + c.kind);
      }
  }

  @Override
  public Flags stringToContent(String s) {
    return new Flags(ActionContext.XML_DOM_RESULT, ActionType.domResult.stringToContent(s));
  }

  // Helpers that decode the class's encoded string constant
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 6;
    return chars;
  }

  /**
   * XORs each char in place with a key picked by its index modulo 5, then returns the interned
   * string, which is used as the error-message prefix.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 4;
          break;
        case 1:
          key = 122;
          break;
        case 2:
          key = 83;
          break;
        case 3:
          key = 22;
          break;
        default:
          key = 6;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
