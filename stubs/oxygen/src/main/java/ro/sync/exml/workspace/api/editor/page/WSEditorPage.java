/* Stands in for the Oxygen XML Editor SDK (not the real API): a page (Text, Author) of an editor. */
package ro.sync.exml.workspace.api.editor.page;

public interface WSEditorPage {
  /** Repaints the page from its model. */
  void refresh();
}
