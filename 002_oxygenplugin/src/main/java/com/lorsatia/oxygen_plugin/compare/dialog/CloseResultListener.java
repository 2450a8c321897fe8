package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseResultListener implements ActionListener {
  
  CompareDialog outer_this;
  
  CloseResultListener(CompareDialog outer_this) {
    this.outer_this = outer_this;
  }
  
  @Override
  public void actionPerformed(ActionEvent arg0) {
    outer_this.state.clearInputs();
    outer_this.dialog.setVisible(false);
  }
}
