package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;

class PipelineRunListener implements ActionListener {
    final JComponent paramsPanel;
    final ParametersDialog compareDialog;
	final CompareOptions pipeline;

	PipelineRunListener(ParametersDialog compareDialog, CompareOptions pipeline, JComponent paramsPanel) {
		this.compareDialog = compareDialog;
		this.pipeline = pipeline;
		this.paramsPanel = paramsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		pipeline.clearValues();
		((Refreshable) paramsPanel).refresh();
	}

}
