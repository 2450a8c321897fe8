package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;

class PipelineRunListener implements ActionListener {
    final JComponent paramsPanel;
    final CompareDialog2 compareDialog;
	final CompareOptions pipeline;

	PipelineRunListener(CompareDialog2 compareDialog, CompareOptions pipeline, JComponent paramsPanel) {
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
