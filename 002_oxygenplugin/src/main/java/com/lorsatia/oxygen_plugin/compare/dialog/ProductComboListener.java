package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.lorsatia.oxygen_plugin.compare.loading.ComparisonSide;
import com.lorsatia.oxygen_plugin.util.FileOrUrl;

class ProductComboListener implements ActionListener {

  ComparePanel outer_this;

  ComparisonSide side;

  String defaultSelectionText;

  JComboBox box;

  ProductComboListener(ComparePanel outer_this, JComboBox box, ComparisonSide side,
      String defaultSelectionText) {
    this.outer_this = outer_this;
    this.box = box;
    this.side = side;
    this.defaultSelectionText = defaultSelectionText;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    Object selectedValue;
    if (((selectedValue = box.getSelectedItem()) instanceof FileOrUrl)) {
      FileOrUrl pb = (FileOrUrl) selectedValue;
      outer_this.state.setInput(pb, side);
      outer_this.sideFiles.put(side, pb);
      box.setToolTipText(pb.getPath());
    } else {
      outer_this.state.setInput((FileOrUrl) null, side);
      outer_this.sideFiles.put(side, null);
      box.setToolTipText(defaultSelectionText);
    }
    outer_this.refreshButton();
  }

}
