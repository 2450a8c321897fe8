package com.lorsatia.oxygen_plugin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextWrapperTest {

  /** Each run of white space becomes one space, and no line starts with one. */
  @Test
  public void whiteSpaceRunsWrapAsSingleSpaces() {
    // The run between "words" and "and", tab included, is where the line breaks.
    assertEquals("[two words, and more]", TextWrapper.wrapLines("two  words \t and  more", new WrapOptions(10, 0)).toString());
  }
}
