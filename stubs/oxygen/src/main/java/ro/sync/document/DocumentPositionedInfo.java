/* Stands in for the Oxygen XML Editor SDK (not the real API): one message (e.g. a validation problem) at a place in a document. */
package ro.sync.document;

public class DocumentPositionedInfo {
  public static final int SEVERITY_WARN = 1;
  public static final int SEVERITY_ERROR = 2;

  private final String message;
  private final int line;
  private final int column;

  /**
   * The severity and system id are dropped in this stub, unlike the SDK class, which keeps them
   * for its getters.
   */
  public DocumentPositionedInfo(int severity, String message, String systemID, int line, int column) {
    this.message = message;
    this.line = line;
    this.column = column;
  }

  public String getMessage() {
    return message;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }
}
