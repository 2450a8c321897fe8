/*
 * Keeps one compare side in step with its combo box: a FileOrUrl selection becomes that side's
 * input in the shared state and in the panel's sideFiles map, with its path as tooltip. Any other
 * item clears the side and shows the default text. The button refresh runs last, so it sees the
 * updated state.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.lorsatia.oxygen_plugin.compare.loading.ComparisonSide;
import com.lorsatia.oxygen_plugin.util.FileOrUrl;

class ProductComboListener implements ActionListener {

  ComparePanel panel;

  ComparisonSide side;

  String defaultSelectionText;

  JComboBox box;

  ProductComboListener(ComparePanel panel, JComboBox box, ComparisonSide side,
      String defaultSelectionText) {
    this.panel = panel;
    this.box = box;
    this.side = side;
    this.defaultSelectionText = defaultSelectionText;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    Object selectedValue;
    // instanceof is false for null, so an empty selection takes the clearing branch.
    if (((selectedValue = box.getSelectedItem()) instanceof FileOrUrl)) {
      FileOrUrl pb = (FileOrUrl) selectedValue;
      panel.state.setInput(pb, side);
      panel.sideFiles.put(side, pb);
      box.setToolTipText(pb.getPath());
    } else {
      panel.state.setInput(null, side);
      panel.sideFiles.put(side, null);
      box.setToolTipText(defaultSelectionText);
    }
    panel.refreshButton();
  }

}
