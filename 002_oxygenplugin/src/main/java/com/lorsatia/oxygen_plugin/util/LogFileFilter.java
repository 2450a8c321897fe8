package com.lorsatia.oxygen_plugin.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the plug-in's log files.
 */
final class LogFileFilter implements FileFilter {

  @Override
  public boolean accept(File pathname) {
    // Only regular files whose name ends in ".log"; the match is case-sensitive.
    return pathname.isFile() && pathname.getName().endsWith(".log");
  }
}
