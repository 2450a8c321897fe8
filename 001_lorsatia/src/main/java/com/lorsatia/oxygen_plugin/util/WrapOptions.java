/*
 * Holds the settings that TextWrapper reads directly through package access: line width, the split
 * hyphen, the separator appended to each broken line, and the first and later indents.
 */
package com.lorsatia.oxygen_plugin.util;

public class WrapOptions {
  int width = 80;
  /**
   * The default space is non-null, so overlong words are split unless hyphen is set to null.
   */
  Character hyphen = ' ';
  String lineSeparator = "";
  int firstIndent = 0;
  int subsequentIndent = 2;
  /**
   * Static, so setting it changes every wrap call in the program.
   */
  public static boolean skipChecks = false;
  
  public WrapOptions() {
  }
  
  public WrapOptions(int width, Character hyphen, String lineSeparator,
      int firstIndent, int subsequentIndent) {
    super();
    this.width = width;
    this.hyphen = hyphen;
    this.lineSeparator = lineSeparator;
    this.firstIndent = firstIndent;
    this.subsequentIndent = subsequentIndent;
  }
  
  /**
   * Uses one indent for all lines and leaves hyphen and lineSeparator at their defaults.
   */
  public WrapOptions(int width, int indent) {
    super();
    this.width = width;
    this.firstIndent = indent;
    this.subsequentIndent = indent;
  }
  
  public WrapOptions(int width) {
    this(width, 32);
  }

  public void setHyphen(Character hyphen) {
  	this.hyphen = hyphen;
  }
  
  public void setLineSeparator(String separator) {
    this.lineSeparator = separator;
  }

  public int getWidth() {
    return width;
  }

}
