/*
 * Records which version the user picked in a version list, by setting the target panel's
 * singleSelection flag and selectedChange entry. List indexes inside infos select that entry with
 * the flag off, while the one extra index just past them selects productInfo with the flag on.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.lorsatia.oxygen_plugin.compare.loading.ProductJar;

class ProductSelectionListener implements ListSelectionListener {
  
  final JList list;
  final ProductJar[] infos;
  final VersionSelectionPanel panel;
  final ProductJar productInfo;
  final VersionSelectionPanel owner;
  
  ProductSelectionListener(VersionSelectionPanel owner, JList list, ProductJar[] infos,
      VersionSelectionPanel panel, ProductJar productInfo) {
    this.owner = owner;
    this.list = list;
    this.infos = infos;
    this.panel = panel;
    this.productInfo = productInfo;
  }
  
  @Override
  public void valueChanged(ListSelectionEvent e) {    
    // Example: with three infos, indexes 0 to 2 select infos[0] to infos[2], and index 3 selects
    // productInfo.
    int selectionIndex = list.getSelectedIndex();
    // the entry after the listed infos stands for the single product selection
    if (selectionIndex == infos.length) {
      panel.singleSelection = true;
      panel.selectedChange = productInfo;
    } else {
      panel.singleSelection = false;
      panel.selectedChange = infos[selectionIndex];
    }
  }
  
}
