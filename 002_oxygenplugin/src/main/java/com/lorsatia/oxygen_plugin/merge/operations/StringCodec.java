package com.lorsatia.oxygen_plugin.merge.operations;

/**
 * Reads the key of a change-group processing instruction from its text.
 */
public class StringCodec {

  /**
   * @param piText the text of a processing instruction ("target data")
   * @return its key: the tag of its target ("content", "option", "option-end"...)
   */
  public static String unscramble(String piText) {
    // A target without a dash gives the key "".
    return PiTextParser.getTag(piText);
  }
}
