/*
 * Marker `SAXException` that `DoctypeFilter` throws to stop a parse early.
 */
package com.lorsatia.oxygen_plugin.merge.doctype;

import org.xml.sax.SAXException;

public class StopParseException extends SAXException {
  private static final long serialVersionUID = 1L;
  public static int nestingCount = 0;
  public static int mode = 0;
}
