/*
 * Hides the stored JDialog whenever its action fires.
 */
package com.lorsatia.oxygen_plugin.files;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class CloseDialogListener implements ActionListener {
    final JDialog dialog;
    final SummaryDialog summaryDialog;

    CloseDialogListener(SummaryDialog summaryDialog, JDialog dialog) {
        this.summaryDialog = summaryDialog;
        this.dialog = dialog;
    }

    /** {@inheritDoc} */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog is only hidden with setVisible(false) and not disposed, so the same instance
        // can be shown again later.
        dialog.setVisible(false);
    }
}
