/*
 * Splits text into lines no wider than maxWidth by scanning matches of TextWrapper.wordPattern.
 * split adds each word to currentLine and moves that line into lines when the next word would
 * overflow it. appendWord indents each new line and breaks words that are too long. The matcher
 * and lists are used up by one pass, so each instance supports a single split call.
 */
package com.lorsatia.oxygen_plugin.util;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;

class LineWrapper
{
  LinkedList<String> lines = new LinkedList<String>();
  StringBuilder currentLine = new StringBuilder();
  Matcher matcher;
  WrapOptions options;
  String firstLineIndent;
  String hangingIndent;
  LineWrapper(String s, WrapOptions options) {
  
    matcher = TextWrapper.wordPattern.matcher(s);
    this.options = options;
    firstLineIndent = TextWrapper.repeat(' ', options.leadingIndent);
    hangingIndent = TextWrapper.repeat(' ', options.trailingIndent);
  }

  public List<String> split() {
    while (matcher.find()) {
      
      int lineLength = currentLine.length();
      String word = matcher.group();
      int len = word.length();
      // Only the text is shortened to a single space, not len. A three-character space match still
      // counts 3 in the overflow test.
      if (spaceChars.indexOf(word.charAt(0)) >= 0) {
        word = " ";
      }
      
      // A new line always goes through appendWord, which drops a lone space so no line starts with
      // one.
      if (lineLength == 0) {
        appendWord(word);
      } else if (lineLength + len > options.maxWidth) {
        currentLine.append(options.lineEnd);
        lines.add(currentLine.toString());
        currentLine.setLength(0);
        appendWord(word);
      } else {
        currentLine.append(word);
      } 
    } 
    
    // The last line is stored without lineEnd.
    if (currentLine.length() > 0) {
      lines.add(currentLine.toString());
    }
    
    return lines;
  }

  /**
   * Built once at class load from the encoded literal. Any word starting with one of its
   * characters is treated as a space.
   */
  private static final String spaceChars = xorToString(toXorChars("\u00a9*\u0093\u00d8\u00f3e"));
  private void appendWord(String word) {
    if (word.equals(" "))
      return; 
    int leadLimit = options.maxWidth - options.leadingIndent;
    int hangLimit = options.maxWidth - options.trailingIndent;
    // Break words longer than a line, marking each break with the fill char
    while (options.fillChar != null && word.length() > options.maxWidth) {
      currentLine.append(word
          .substring(0, options.maxWidth - 1));
      currentLine.append(options.fillChar);
      currentLine.append(options.lineEnd);
      lines.add(currentLine.toString());
      currentLine.setLength(0);
      word = word.substring(options.maxWidth - 1);
    } 
    // The hanging indent applies once any line is stored, and the first-line indent before that. A
    // word that would not fit after the indent is added unindented.
    if (lines.size() > 0 && word.length() <= hangLimit) {
      currentLine.append(hangingIndent);
    } else if (lines.size() == 0 && word.length() <= leadLimit) {
      currentLine.append(firstLineIndent); 
    } 
    currentLine.append(word);
  }

  /**
   * Only a one-character key is changed. Longer keys pass through as they are.
   */
  private static char[] toXorChars(String key) {
    char[] chars = key.toCharArray();
    if (chars.length < 2)
      chars[0] = (char)(chars[0] ^ 0x66); 
    return chars;
  }
  
  /**
   * XORs each character with a repeating seven-character key and interns the result.
   */
  private static String xorToString(char[] value) {
    int i, length = value.length;
    for (i = 0; length > i; i++) {
      value[i] = (char)(value[i] ^ 
          "\u0089\u0023\u0099\u00d3\u00ff\u0068\u0066"
          .charAt(
            i % 7));
    } 
    return (new String(value)).intern();
  }
}
