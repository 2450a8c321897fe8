/*
 * Button handler that saves the comparison options and does nothing else.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;

/**
 * Saves the options.
 */
class SaveListener implements ActionListener {
  final CompareOptions options;
  final ParametersDialog parametersDialog;

  SaveListener(final ParametersDialog parametersDialog, final CompareOptions options) 
  {
    this.parametersDialog = parametersDialog;
    this.options = options;
  }
  
  /**
   * Unlike SaveAndCloseListener, it holds no dialog reference, so the window's visibility is left
   * as it is.
   */
  public void actionPerformed(ActionEvent e) {
    options.saveOptions();
  }
}
