package com.lorsatia.oxygen_plugin.merge.operations;

/**
 * The options a node value can hold, read and written by its converter.
 *
 * @param <A> the text form of an option
 */
public class OptionSet<A> {

  /**
   * Raw so the unchecked calls below compile for any converter type arguments.
   */
  @SuppressWarnings("rawtypes")
  private final ValueConverter converter;

  OptionSet(ValueConverter<?, ?> converter) {
    this.converter = converter;
  }

  /**
   * @param text a live text of the document
   * @return the option that stores this text (escaped as XML character data), or null for no text
   */
  public Object findOption(A text) {
    if (text == null) {
      return null;
    }
    // Ampersands go first: otherwise the "&" of "&lt;" would be escaped again, so "a<b" would
    // become "a&amp;lt;b" instead of "a&lt;b".
    String xml = text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return converter.stringToContent(xml);
  }

  /**
   * @param option an option
   * @return the text that stores the option, or null for no option
   */
  @SuppressWarnings("unchecked")
  public A optionText(Object option) {
    // The cast is unchecked, so a mismatched A fails only where the caller uses the result.
    return option == null ? null : (A) converter.contentToString(option);
  }
}
