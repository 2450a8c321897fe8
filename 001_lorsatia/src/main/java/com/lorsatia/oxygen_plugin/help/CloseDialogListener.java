/*
 * Hides its dialog with setVisible(false) when an action fires, without disposing it, so the same
 * dialog can be shown again.
 */
package com.lorsatia.oxygen_plugin.help;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class CloseDialogListener implements ActionListener {

    final JDialog dialog;

    final HelpDialog helpDialog;

    CloseDialogListener(final HelpDialog helpDialog, final JDialog dialog) {
        this.helpDialog = helpDialog;
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent e) {
        dialog.setVisible( false );
    }

}
