/*
 * Converts between strings and SIMPLE_PI Flags, with ActionType.processingInstance doing the
 * parsing and printing in both directions. render reads c.value and accepts only the SIMPLE_PI
 * kind that stringToContent produces. For any other kind it throws IllegalStateException, whose
 * message is a decoded prefix followed by the kind.
 */
package com.lorsatia.oxygen_plugin.highlight;

final class ProcessingInstanceConverter extends AbstractConverter {

  private final static String strings = decode(toXorChars(""));

  @Override
  public String render(Flags c) {
    switch(c.kind) {
      case SIMPLE_PI:
        return ActionType.processingInstance.contentToString(c.value);
      default:
        throw new IllegalStateException(strings + c.kind);      
    }
  }

  @Override
  public Flags stringToContent(String s) {
    return new Flags(ActionContext.SIMPLE_PI,
        ActionType.processingInstance.stringToContent(s));
  }

  // Helpers that decode the class's encoded string constant
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 0xb;
    return chars;
  }

  /**
   * Each char is XORed with a key that cycles every five positions by index, and the interned
   * string is returned.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 47;
          break;
        case 1:
          key = 25;
          break;
        case 2:
          key = 64;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 11;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
