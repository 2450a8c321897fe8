/*
 * Reacts to the user closing the comparison dialog's window by clearing the inputs held in that
 * dialog's state, then deferring to the default closing handling.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The listener notified when the comparison dialog is closed.
 */
class WindowCloseListener extends WindowAdapter {

  final CompareDialog compareDialog;

  WindowCloseListener(CompareDialog compareDialog) {
    this.compareDialog = compareDialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    // WindowAdapter's own windowClosing body is empty, so clearing the inputs is this listener's
    // only effect.
    compareDialog.state.clearInputs();
    super.windowClosing(e);
  }

}
