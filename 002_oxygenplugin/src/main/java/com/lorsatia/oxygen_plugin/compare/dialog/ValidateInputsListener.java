/*
 * Confirm action of the compare dialog: if the state is not ready, it does nothing. If it is
 * ready, a null output error hides the dialog, and any other message is shown as information while
 * the dialog stays open for another try.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

class ValidateInputsListener implements ActionListener {
  
  CompareDialog compareDialog;
  StandalonePluginWorkspace workspace;
  
  ValidateInputsListener(CompareDialog compareDialog, StandalonePluginWorkspace workspace) {
    this.compareDialog = compareDialog;
    this.workspace = workspace;
  }
  
  @Override
  public void actionPerformed(ActionEvent evt) {     
    if (compareDialog.state.isReady()) {
      String errorMsg = compareDialog.state.getOutputError();
      if (errorMsg == null) {
        compareDialog.dialog.setVisible(false);
      } else {
        workspace.showInformationMessage(errorMsg);
      }
    }
  }
}
