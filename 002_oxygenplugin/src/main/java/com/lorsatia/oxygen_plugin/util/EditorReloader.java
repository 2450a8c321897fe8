package com.lorsatia.oxygen_plugin.util;

import java.io.IOException;
import java.io.PipedReader;

import ro.sync.exml.workspace.api.editor.WSEditor;

/**
 * A Runnable, so the reload can be handed to another thread.
 */
final class EditorReloader implements Runnable {
  
  final WSEditor editor;
  final PipedReader reader;
  
  /**
   * Creates an Object that will invoke an {@link WSEditor}'s
   * {@link WSEditor#reloadContent} method and close a {@link PipedReader}
   * @param editor the editor to be reloaded.
   * @param reader PipedReader to be closed.
   * */
  EditorReloader(WSEditor editor, PipedReader reader) {
    this.editor = editor;
    this.reader = reader;
  }
  
  /**
   * Reloads an editor's contents from a PipedReader.
   * */
  @Override
  public void run() {
    editor.reloadContent(reader);
    try {
      // Closed only after reloadContent returns, so the reader stays open while it is read. A
      // failed close is ignored.
      reader.close();
    }
    catch (IOException ex) {
    }
  }
}
