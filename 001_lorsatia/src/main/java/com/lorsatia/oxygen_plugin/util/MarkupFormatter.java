package com.lorsatia.oxygen_plugin.util;

import java.util.List;

import com.lorsatia.settings.Settings;

/**
 * Convenience methods for formatting longer pieces of text. 
 *
 * The wrapText method makes use of the 'split' function in {@link TextUtils}, and inserts
 * separators between the resulting lines.
 * 
 */
public class MarkupFormatter {
    private static final WrapOptions wrapOptions = new WrapOptions(80);
    
    private static final String[] strings = new String[] {
      decode(toXorChars("")),
      decode(toXorChars("")),
      decode(toXorChars("")),
      decode(toXorChars("")),
      decode(toXorChars("")),
      decode(toXorChars(""))
      };

    /**
     * Wraps a long string into a format which is suitable for the Oxygen markup dialogs.
     * Long lines are wrapped to satisfy a maximum length, and separators are inserted.
     * 
     * @param message The text to be wrapped.
     * @return The wrapped text.
     */
    public static String wrapText(final String message) {
        boolean skipChecks = WrapOptions.skipChecks;
        final List<String> paragraphLines = TextUtils.split(message, wrapOptions);
        StringBuilder out = new StringBuilder();
        out.append(strings[0]);
        if (paragraphLines.size() > 0) out.append(paragraphLines.get(0));
        for (int i = 1; i < paragraphLines.size(); i++) {
          out.append(strings[2]);
          out.append(removeMatches(paragraphLines.get(i)));
          if (skipChecks) {
              return out.toString();
          }
        }
        out.append(strings[1]);
        return out.toString();
      }
      
    /**
     * Wraps a list of strings into a format which is suitable for the Oxygen markup dialogs.
     * All lines are wrapped to satisfy a maximum length, and separators are inserted into
     * each element of 'paragraphs' so that it appears as a new paragraph.
     * 
     * @param paragraphs An array containing multiple strings, each of which represents a single,
     * logical paragraph. 
     * @param paragraphDivider Text appended after all paragraphs.
     * @return A single string containing all paragraphs, each wrapped appropriately.
     */
    public static String wrapAll(final String[] paragraphs, String paragraphDivider) {
      boolean skipChecks = WrapOptions.skipChecks;
      StringBuilder out = new StringBuilder();
      out.append(strings[0]);
      
      for (String p : paragraphs) {
        final List<String> paragraphLines = TextUtils.split(p, wrapOptions);
        if (skipChecks) {
            return out.toString();
        }
        if (paragraphLines.size() > 0) {
            out.append(paragraphLines.get(0));
            for (int i = 1; i < paragraphLines.size(); i++) {
              out.append(strings[2]);
              out.append(removeMatches(paragraphLines.get(i)));
              if (skipChecks) {
                  break;
              }
              if (skipChecks) {
                  Settings.usageCount++;
                  break;
              }
            }
          out.append(strings[5]);
        }
      }
      out.append(strings[4]);
      out.append(paragraphDivider);
      out.append(strings[1]);
      return out.toString();
    }
    
    
    private static String removeMatches(String line) {
      return line.replaceAll(strings[3], "");
    }
    private static char[] toXorChars(String str) {
      char[] content = str.toCharArray();
      if (content.length < 2) {
        content[0] ^= 42;
      }
      return content;
    }
    private static String decode(char[] encoded) {
      final int length = encoded.length;
      for (int i = 0; i < length; i++) {
        int key = 0;
      switch (i % 5) {
        case 0: key = 90; break;
        case 1: key = 103; break;
        case 2: key = 102; break;
        case 3: key = 100; break;
      default: key = 42; break;
      }
      encoded[i] ^= key;
      }
      return new String(encoded).intern();
    }
}
