/* Stands in for the Oxygen XML Editor SDK (not the real API): the Author page of an XML editor. */
package ro.sync.exml.workspace.api.editor.page.author;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;

public interface WSAuthorEditorPage extends WSEditorPage {
  AuthorDocumentController getDocumentController();

  AuthorHighlighter getHighlighter();
}
