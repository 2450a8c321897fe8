/*
 * Window listener that closes the held ProductSet when its window is closing, then defers to
 * WindowAdapter.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;

class ProductsWindowCloseListener extends WindowAdapter {

  final ProductsDialog dialog;
  final ProductSet products;
  
  ProductsWindowCloseListener(final ProductsDialog dialog, final ProductSet products) {
    this.dialog = dialog;
    this.products = products;
  }
  
  /* (non-Javadoc)
   * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
   */
  @Override
  public void windowClosing(WindowEvent e) {
    // Closing runs on every window-closing event, before the inherited no-op handler.
    this.products.close();
    super.windowClosing(e);
  }
  
}
