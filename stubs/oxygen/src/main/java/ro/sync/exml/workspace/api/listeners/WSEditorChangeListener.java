/* Stands in for the Oxygen XML Editor SDK (not the real API): told when editors open, change page, and are about to close. */
package ro.sync.exml.workspace.api.listeners;

import java.net.URL;

public class WSEditorChangeListener {
  public void editorOpened(URL editorLocation) {
  }

  public void editorPageChanged(URL editorLocation) {
  }

  /** Returns false to keep the editor open. */
  public boolean editorAboutToBeClosed(URL editorLocation) {
    return true;
  }
}
