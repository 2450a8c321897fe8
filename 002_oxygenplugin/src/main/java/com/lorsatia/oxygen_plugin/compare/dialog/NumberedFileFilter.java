/*
 * Finds the next free numbered file name in a directory. nextNumberedFile uses File.listFiles only
 * to drive accept over every name in the directory. Each name that CompareWorker.namePattern
 * matches has its first group read as an integer, and the largest such number is kept in maxIndex.
 * The result is filePrefix followed by one more than that number. For example, names capturing 3
 * and 7 give filePrefix + 8, and no matches give filePrefix + 1.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;

class NumberedFileFilter implements FilenameFilter {

  private static final String filePrefix = _e("\u007f\u00f7\u00e7 \u00ab\u00dd}1");

  /**
   * Private so that instances come only from nextNumberedFile, which needs a fresh maxIndex of 0
   * for each scan.
   */
  private NumberedFileFilter() {
    // empty
  }

  private Matcher matcher = null;
  private int maxIndex = 0;

  /**
   * Returns the file numbered one past the highest numbered file already in the parent.
   */
  public static File nextNumberedFile(final File parent) {
    final NumberedFileFilter filter = new NumberedFileFilter();
    // The returned array is ignored because accept rejects every name. If parent is not a readable
    // directory, listFiles returns null without calling accept, so the index stays 0.
    parent.listFiles(filter);
    return new File(parent, filePrefix + (filter.maxIndex + 1));
  }

  @Override
  public boolean accept(final File dir, final String name) {
    if(this.matcher == null) {
      // One Matcher is created on the first name and reset for each later name, so no new matcher
      // is built per file.
      this.matcher = CompareWorker.namePattern.matcher(name);
    } else {
      this.matcher.reset(name);
    }

    // keep the highest number captured by the name pattern
    if (this.matcher.matches()) {
      final int fileIndex = Integer.parseInt(this.matcher.group(1));
      if (fileIndex > this.maxIndex) this.maxIndex = fileIndex;
    }

    // always false
    return false;
  }

  /**
   * XORs each character with the key character at the same position modulo the key length and
   * returns the interned result. A one-character input is XORed with 24 first.
   */
  private static String _e(final String v) {
    char vChars[] =  v.toCharArray();
    if (vChars.length < 2){vChars[0] ^= 24;}
    final String key = "\u001C\u0098\u008A\u0050\u00CA\u00AF\u0018";
    final StringBuilder sb = new StringBuilder();
    for(int i = 0, l = vChars.length; i < l; i++){
      final char c = vChars[i];
      final char k = key.charAt(i % key.length());
      sb.append((char)(c ^ k));
    }
    return sb.toString().intern();
  }

}
