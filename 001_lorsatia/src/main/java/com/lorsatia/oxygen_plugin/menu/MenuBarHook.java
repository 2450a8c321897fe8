package com.lorsatia.oxygen_plugin.menu;

import javax.swing.JMenuBar;

import ro.sync.exml.workspace.api.standalone.MenuBarCustomizer;

class MenuBarHook implements MenuBarCustomizer {

  final MainMenuBuilder outer;

  MenuBarHook(MainMenuBuilder outer) {
    this.outer = outer;
  }
  
  @Override
  public void customizeMainMenu(JMenuBar menuBar) {
    outer.setMenu(outer.findOrCreateMenu(menuBar));
    outer.flushItems();
  }

}
