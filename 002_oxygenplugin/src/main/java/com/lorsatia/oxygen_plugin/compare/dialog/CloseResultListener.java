/*
 * Closes the compare dialog by first clearing the inputs held in its shared state, then hiding the
 * window, which can be shown again later.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseResultListener implements ActionListener {
  
  CompareDialog compareDialog;
  
  CloseResultListener(CompareDialog compareDialog) {
    this.compareDialog = compareDialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent arg0) {
    compareDialog.state.clearInputs();
    compareDialog.dialog.setVisible(false);
  }
}
