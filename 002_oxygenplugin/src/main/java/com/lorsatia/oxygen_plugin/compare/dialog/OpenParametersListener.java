/*
 * Opens a parameters dialog over the compare dialog for its shared state, titled with the pipeline
 * title that the compare request gives for the stored pipeline name. Anything thrown while
 * building it, errors as well as exceptions since Throwable is caught, is shown to the user
 * through ErrorReporter in the workspace.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lorsatia.oxygen_plugin.compare.loading.CompareRequest;
import com.lorsatia.oxygen_plugin.util.ErrorReporter;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

class OpenParametersListener implements ActionListener {
  
  CompareDialog compareDialog;
  CompareRequest product;
  String pipelineName;
  StandalonePluginWorkspace workspace;
  
  OpenParametersListener(CompareDialog compareDialog, CompareRequest product, String pipelineName,
      StandalonePluginWorkspace workspace) {
    this.compareDialog = compareDialog;
    this.product = product;
    this.pipelineName = pipelineName;
    this.workspace = workspace;
  }
  
  @Override
  public void actionPerformed(ActionEvent evt) {     
    try {
      new ParametersDialog(compareDialog.dialog, compareDialog.state, product.getPipelineTitle(pipelineName));
    } catch (Throwable e) {
      new ErrorReporter().show(workspace, e);
    }    
  }
}
