package com.lorsatia.oxygen_plugin.merge.operations;

/**
 * Splits the text of a processing instruction ("target data") into its context and its tag: the
 * target is "context-tag", e.g. "lorsatia-option" has the context "lorsatia" and the tag "option".
 */
public class PiTextParser {

  /**
   * @param piText the text of the processing instruction
   * @return the target up to its first '-', or the whole target if it has none
   */
  public static String getContext(String piText) {
    String target = getTarget(piText);
    // Only the first dash splits, so "lorsatia-option-end" gives the context "lorsatia" and the
    // tag "option-end".
    int dash = target.indexOf('-');
    return dash < 0 ? target : target.substring(0, dash);
  }

  /**
   * @param piText the text of the processing instruction
   * @return the target after its first '-', or "" if it has none
   */
  public static String getTag(String piText) {
    String target = getTarget(piText);
    int dash = target.indexOf('-');
    return dash < 0 ? "" : target.substring(dash + 1);
  }

  /**
   * @param piText the text of the processing instruction
   * @return the target: the text up to the first white space
   */
  public static String getTarget(String piText) {
    // Trimming keeps leading white space from giving an empty target. Blank text gives "", and
    // null throws.
    String text = piText.trim();
    int end = 0;
    while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
      end++;
    }
    return text.substring(0, end);
  }
}
