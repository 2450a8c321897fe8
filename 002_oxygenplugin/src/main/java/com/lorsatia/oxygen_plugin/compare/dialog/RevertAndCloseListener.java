/*
 * Button handler that throws away edits to the comparison options by reloading them, redraws the
 * parameters panel from the reloaded values and then hides the dialog without disposing it.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;

/**
 * Loads the options, refreshes the parameters panel,
 * then hides the {@link #dialog}.
 */
class RevertAndCloseListener implements ActionListener {
  final CompareOptions options;
  final JComponent paramsPanel;
  final JDialog dialog;
  final ParametersDialog parametersDialog;

  RevertAndCloseListener(final ParametersDialog parametersDialog, final CompareOptions options,
      JComponent paramsPanel, JDialog dialog) 
  {
    this.parametersDialog = parametersDialog;
    this.options = options;
    this.paramsPanel = paramsPanel;
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e) {
    // Reloading must happen before the refresh so the panel shows the reloaded values, and
    // paramsPanel must implement Refreshable or the cast below throws ClassCastException.
    options.loadOptions();
    ((Refreshable)paramsPanel).refresh();
    dialog.setVisible(false);
  }
}
