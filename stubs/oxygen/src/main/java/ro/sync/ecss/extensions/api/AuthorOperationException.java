/* Stands in for the Oxygen XML Editor SDK (not the real API): a failed operation on an Author document. */
package ro.sync.ecss.extensions.api;

public class AuthorOperationException extends Exception {
  private static final long serialVersionUID = 1L;

  public AuthorOperationException(String message) {
    super(message);
  }

  public AuthorOperationException(String message, Throwable cause) {
    super(message, cause);
  }
}
