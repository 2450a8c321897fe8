package com.lorsatia.oxygen_plugin.merge.doctype;

public interface OutputOptions {
  /**
   * Returns the doctype name.
   */
  public String getDoctypeName();

  /**
   * Returns the doctype public identifier.
   */
  public String getDoctypePublic();

  /**
   * Returns the doctype system identifier.
   */
  public String getDoctypeSystem();
}
