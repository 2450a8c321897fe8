/* Stands in for the Oxygen XML Editor SDK (not the real API): one open editor. */
package ro.sync.exml.workspace.api.editor;

import java.io.Reader;
import java.net.URL;

import ro.sync.exml.workspace.api.editor.page.WSEditorPage;
import ro.sync.exml.workspace.api.editor.validation.ValidationProblemsFilter;

public interface WSEditor {
  URL getEditorLocation();

  WSEditorPage getCurrentPage();

  /** A reader over the editor's current content (unsaved changes included). */
  Reader createContentReader();

  /** Replaces the editor's content with what the reader gives. */
  void reloadContent(Reader reader);

  void setModified(boolean modified);

  void addValidationProblemsFilter(ValidationProblemsFilter filter);

  void removeValidationProblemsFilter(ValidationProblemsFilter filter);
}
