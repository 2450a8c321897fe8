package com.lorsatia.oxygen_plugin.util;

/**
 * The audience of an error report: a USER gets the messages, a DEVELOPER
 * also the stack trace.
 */
public enum ErrorMode {
  /**
   * ErrorReporter's no-argument constructor picks USER.
   */
  USER, DEVELOPER
}
