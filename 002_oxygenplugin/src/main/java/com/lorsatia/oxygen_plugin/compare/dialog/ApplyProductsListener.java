package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import com.lorsatia.oxygen_plugin.compare.loading.ProductJar;
import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

class ApplyProductsListener implements ActionListener {
  
  ProductsDialog productsDialog;
  ProductSet products;
  JDialog dialog;
  StandalonePluginWorkspace workspace;
  
  ApplyProductsListener(ProductsDialog productsDialog, ProductSet products,
      JDialog dialog, StandalonePluginWorkspace workspace) {
    this.productsDialog = productsDialog;
    this.products = products;
    this.dialog = dialog;
    this.workspace = workspace;
  }
  
  @Override
  public void actionPerformed(ActionEvent arg0) {
    Component[] tabs = productsDialog.tabbedPane.getComponents();
    for (Component tabComp : tabs) {
      VersionSelectionPanel tab = (VersionSelectionPanel)tabComp;
      ProductJar selectedInfo = tab.getSelectedVersion();
      if (selectedInfo != null) {
        if (tab.isSingleSelection()) {
          products.addSingle(selectedInfo);
        } else {
          products.add(selectedInfo);
        }
      }
    }
    products.commit();
    dialog.setVisible(false);
    workspace.showInformationMessage(doneMessage);
  }
  
  private static final String doneMessage = decodeChars(toDecodedChars("S6\u0003{,\u00b7;c+\u0005//\u00e5<f(\u0003{>\u00a01i~\u0007+,\u00a9=b:\\{(\u00ad1'\u0012\u0009)/\u00a4\u0000n?F69\u00ab!'-\u000e4+\u00b6ts6\u00036|\u00a3&h3F/4\u00a0ti;\u001e/|\u00b6 f,\u0012u"));

  private static char[] toDecodedChars(String s) {
    char[] arr = s.toCharArray();

    if (arr.length < 2) {
      arr[0] ^= 84;
    }
  
    return arr;
  }

  private static String decodeChars(char[] arg) {
    char[] array = arg;
    int temp, counter, seed;

    for (counter = 0, temp = array.length; counter < temp; counter++) {
      switch (counter % 7) {
      default:
        seed = 7;
        break;
      case 1:
        seed = 94;
        break;
      case 2:
        seed = 102;
        break;
      case 3:
        seed = 91;
        break;
      case 4:
        seed = 92;
        break;
      case 5:
        seed = 197;
        break;
      case 6:
        seed = 84;
      }
      array[counter] = (char)(array[counter] ^ seed);
    }
    return (new String(array)).intern();
  }
  
}
