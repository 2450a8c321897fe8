/*
 * Holds mutable wrap settings that LineWrapper reads directly as package fields. The defaults are
 * width 80, a space as fill char, an empty lineEnd, and indents of 0 and 2.
 */
package com.lorsatia.oxygen_plugin.util;

public class WrapOptions
{
  int maxWidth = 80;
  /**
   * Null turns off the breaking of words longer than maxWidth.
   */
  Character fillChar = Character.valueOf(' ');
  String lineEnd = "";
  int leadingIndent = 0;
  int trailingIndent = 2;
  
  public WrapOptions(int maxWidth, Character fillChar, String lineEnd, int leadingIndent, int trailingIndent) {
    this.maxWidth = maxWidth;
    this.fillChar = fillChar;
    this.lineEnd = lineEnd;
    this.leadingIndent = leadingIndent;
    this.trailingIndent = trailingIndent;
  }
  
  /**
   * Uses one indent for both the first and the later lines.
   */
  public WrapOptions(int maxWidth, int indent) {
    this.maxWidth = maxWidth;
    this.leadingIndent = indent;
    this.trailingIndent = indent;
  }
  /**
   * Defaults the indent to 32 columns.
   */
  public WrapOptions(int maxWidth) { this(maxWidth, 32); }

  public WrapOptions() {}

  public void setFillChar(Character fillChar) {
    this.fillChar = fillChar;
  }

  public void setLineEnd(String lineEnd) {
    this.lineEnd = lineEnd;
  }

  public int getMaxWidth() {
    return maxWidth;
  }
}
