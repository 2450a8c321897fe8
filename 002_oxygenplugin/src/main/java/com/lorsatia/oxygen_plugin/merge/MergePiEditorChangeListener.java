/*
 * Reacts to editor lifecycle events in the plugin workspace. When an editor opens, a message
 * filter is installed, and if the current page is an Author page, change highlights are applied
 * and the page is refreshed. Switching pages repeats the highlight-and-refresh step without
 * installing the filter again. Closing removes the filter only once the superclass agrees the
 * editor may close. Each handler looks the editor up again from its URL through the shared
 * workspace.
 */
package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.highlight.MessageFilter;

import java.net.URL;

import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;

public final class MergePiEditorChangeListener extends WSEditorChangeListener {
    private final PluginWorkspace workspace;

    public MergePiEditorChangeListener(PluginWorkspace workspace) {
        this.workspace = workspace;
    }

    private WSEditor getEditor(URL editorLocation) {
        return workspace.getEditorAccess(editorLocation, 0);
    }

    @Override
    public void editorOpened(URL editorLocation) {
        WSEditor ed = getEditor(editorLocation);
        // The filter is installed before the page check, so editors opened on a non-Author page
        // still get it.
        MessageFilter.install(ed);
        super.editorOpened(editorLocation);
        WSEditorPage page = ed.getCurrentPage();
        if ((page instanceof WSAuthorEditorPage)) {
            WSAuthorEditorPage authorPage = (WSAuthorEditorPage) page;
            ChangeHighlights.highlightEditor(ed);
            authorPage.refresh();
        }
    }

    /**
     * If the new current page is a <code>WSAuthorEditorPage</code>, the change highlights are applied and the page is refreshed.
     */
    @Override
    public void editorPageChanged(URL editorLocation) {
        WSEditor ed = getEditor(editorLocation);
        super.editorPageChanged(editorLocation);
        WSEditorPage page = ed.getCurrentPage();
        if ((page instanceof WSAuthorEditorPage)) {
            WSAuthorEditorPage authorPage = (WSAuthorEditorPage) page;
            ChangeHighlights.highlightEditor(ed);
            authorPage.refresh();
        }
    }

    @Override
    public boolean editorAboutToBeClosed(URL editorLocation) {
        boolean closable = super.editorAboutToBeClosed(editorLocation);
        if (closable) {
            // Skipped when closing is vetoed, since the editor then stays open and keeps its
            // filter.
            getEditor(editorLocation).removeValidationProblemsFilter(MessageFilter.INSTANCE);
        }
        return closable;
    }
}
