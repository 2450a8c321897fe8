package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

class ValidateProductListener implements ActionListener {
  
  CompareDialog outer_this;
  StandalonePluginWorkspace workspace;
  
  ValidateProductListener(CompareDialog outer_this, StandalonePluginWorkspace workspace) {
    this.outer_this = outer_this;
    this.workspace = workspace;
  }
  
  @Override
  public void actionPerformed(ActionEvent evt) {     
    if (outer_this.state.isReady()) {
      String errorMsg = outer_this.state.getSelectedName();
      if (errorMsg == null) {
        outer_this.dialog.setVisible(false);
      } else {
        workspace.showInformationMessage(errorMsg);
      }
    }
  }
}
