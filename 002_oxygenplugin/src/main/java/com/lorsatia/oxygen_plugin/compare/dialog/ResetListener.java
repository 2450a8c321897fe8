/*
 * Handles a reset action by calling clearValues on the CompareOptions, then redrawing the
 * parameters panel.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;

class ResetListener implements ActionListener {
    final JComponent paramsPanel;
    final ParametersDialog dialog;
	final CompareOptions pipeline;

	ResetListener(ParametersDialog dialog, CompareOptions pipeline, JComponent paramsPanel) {
		this.dialog = dialog;
		this.pipeline = pipeline;
		this.paramsPanel = paramsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Clear first so refresh shows the cleared values; paramsPanel must implement Refreshable
		// or the cast throws.
		pipeline.clearValues();
		((Refreshable) paramsPanel).refresh();
	}

}
