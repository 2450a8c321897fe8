/*
 * Button handler that saves the current comparison options and then hides the dialog without
 * disposing it, so it can be shown again.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;

/**
 * Saves the options and hides {@link #dialog}.
 */
class SaveAndCloseListener implements ActionListener {
  final CompareOptions options;
  final JDialog dialog;
  final ParametersDialog parametersDialog;

  SaveAndCloseListener(final ParametersDialog parametersDialog, final CompareOptions options, JDialog dialog) 
  {
    this.parametersDialog = parametersDialog;
    this.options = options;
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e) {
    // Saving comes before hiding, so if saveOptions throws, the dialog stays visible.
    options.saveOptions();
    dialog.setVisible(false);
  }
}
