package com.lorsatia.oxygen_plugin.merge.doctype;

public interface OutputOptions {
  /**
   * Returns the output method.
   */
  public String getOutputMethod();

  /**
   * Returns the encoding.
   */
  public String getEncoding();

  /**
   * Returns the doctype system identifier.
   */
  public String getDoctypeSystem();
}
