package com.lorsatia.oxygen_plugin.merge;

/**
 * Flags of the merge part's value classes.
 */
public class ConverterTypes {
  public static class AbstractNodeValue {
    public static int major0 = 0;
  }
}
