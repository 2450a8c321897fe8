/*
 * Cancel action of the products dialog: it calls revert on the shared product set, the opposite of
 * the commit that the apply action calls, and then only hides the dialog, which can be shown again
 * later.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;

class CloseDialogListener implements ActionListener {
  
  ProductsDialog productsDialog;
  JDialog dialog;
  ProductSet products;
  
  CloseDialogListener(ProductsDialog productsDialog, ProductSet products,
      JDialog dialog) {
    this.productsDialog = productsDialog;
    this.products = products;
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent arg0) {
    products.revert();
    dialog.setVisible(false);
  }
}
