/* Stands in for the Oxygen XML Editor SDK (not the real API): one open editor. */
package ro.sync.exml.workspace.api.editor;

import java.io.Reader;
import java.net.URL;

import ro.sync.exml.workspace.api.editor.page.WSEditorPage;
import ro.sync.exml.workspace.api.editor.validation.ValidationProblemsFilter;

public interface WSEditor {
  String PAGE_TEXT = "Text";
  String PAGE_AUTHOR = "Author";

  URL getEditorLocation();

  WSEditorPage getCurrentPage();

  String getCurrentPageID();

  void changePage(String pageID);

  /** A reader over the editor's current content (unsaved changes included). */
  Reader createContentReader();

  /** Replaces the editor's content with what the reader gives. */
  void reloadContent(Reader reader);

  boolean isModified();

  void setModified(boolean modified);

  void save();

  void close(boolean askForSave);

  void addValidationProblemsFilter(ValidationProblemsFilter filter);

  void removeValidationProblemsFilter(ValidationProblemsFilter filter);
}
