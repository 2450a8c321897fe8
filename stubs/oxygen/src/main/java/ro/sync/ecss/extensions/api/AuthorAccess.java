/* Stands in for the Oxygen XML Editor SDK (not the real API): what an Author page gives to its extensions and in-place editors. */
package ro.sync.ecss.extensions.api;

public interface AuthorAccess {
  AuthorDocumentController getDocumentController();
}
