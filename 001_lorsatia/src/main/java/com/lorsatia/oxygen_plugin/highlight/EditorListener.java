/*
 * Keeps a validation-problems filter and highlights in step with each editor in the main editing
 * area. Opening an editor adds the filter and refreshes its highlights, and switching pages
 * refreshes them again. Closing removes the filter.
 */
package com.lorsatia.oxygen_plugin.highlight;

import java.net.URL;

import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;

public final class EditorListener extends WSEditorChangeListener {

  private final PluginWorkspace workspace;

  public EditorListener(final PluginWorkspace workspace) {
    this.workspace = workspace;
  }

  private WSEditor getEditor(final URL editorLocation) {
    return workspace.getEditorAccess(editorLocation, PluginWorkspace.MAIN_EDITING_AREA);
  }

  @Override
  public void editorOpened(final URL editor) {
    final WSEditor ed = getEditor(editor);
    ed.addValidationProblemsFilter(MessageFilter.INSTANCE);
    EditorHighlights.refreshHighlights(ed);
    super.editorOpened(editor);
  }

  @Override
  public void editorPageChanged(final URL editor) {
    EditorHighlights.refreshHighlights(getEditor(editor));
    super.editorPageChanged(editor);
  }

  @Override
  public boolean editorAboutToBeClosed(final URL editorLocation) {
    // The superclass is asked first, so the filter is removed only when closing goes ahead; a
    // vetoed close leaves it attached.
    final boolean closable = super.editorAboutToBeClosed(editorLocation);
    if (closable) {
      getEditor(editorLocation).removeValidationProblemsFilter(MessageFilter.INSTANCE);
    }
    return closable;
  }
}
