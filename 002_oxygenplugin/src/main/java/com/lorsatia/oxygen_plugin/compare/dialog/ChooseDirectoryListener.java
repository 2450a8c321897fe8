/*
 * Lets the user pick a folder through the workspace, passes it to the shared product set with
 * addFolder, then rebuilds the dialog's tabs from that set so they match its new contents; if the
 * chooser returns null, nothing is added and the tabs stay as they are.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

class ChooseDirectoryListener implements ActionListener {
  
  ProductsDialog productsDialog;
  StandalonePluginWorkspace workspace;
  ProductSet products;
  
  ChooseDirectoryListener(ProductsDialog productsDialog, StandalonePluginWorkspace workspace, ProductSet products) {
    this.productsDialog = productsDialog;
    this.workspace = workspace;
    this.products = products;
  }
  
  @Override
  public void actionPerformed(ActionEvent arg0) {
    File selectedFolder = workspace.chooseDirectory();
    if (selectedFolder != null) {
      products.addFolder(selectedFolder, true);
      productsDialog.populateTabs(products);
    }
  }
}
