/*
 * Window listener that, when the window is closing, reloads the pipeline's options. It then tells
 * the parameters panel to refresh so it shows those reloaded values. Finally it passes the event
 * on to WindowAdapter.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;

class PipelineWindowCloseListener extends WindowAdapter {

  final ParametersDialog dialog;
  final CompareOptions pipeline;
  final JComponent paramsPanel;
  
  PipelineWindowCloseListener(final ParametersDialog dialog, final CompareOptions pipeline, final JComponent paramsPanel) {
    this.dialog = dialog;
    this.pipeline = pipeline;
    this.paramsPanel = paramsPanel;
  }
  
  /* (non-Javadoc)
   * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
   */
  @Override
  public void windowClosing(WindowEvent e) {
    // Options are reloaded before the refresh so the panel redraws from the reloaded state.
    // paramsPanel must implement Refreshable or the cast throws ClassCastException.
    this.pipeline.loadOptions();
    ((Refreshable)this.paramsPanel).refresh();
    super.windowClosing(e);
  }
  
}
