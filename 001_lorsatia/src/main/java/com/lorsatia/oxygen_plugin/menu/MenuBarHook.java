/*
 * Forwards the workspace's main-menu callback to a MainMenuBuilder. setMenu must run before
 * flushItems, which adds the queued entries to that menu.
 */
package com.lorsatia.oxygen_plugin.menu;

import javax.swing.JMenuBar;

import ro.sync.exml.workspace.api.standalone.MenuBarCustomizer;

class MenuBarHook implements MenuBarCustomizer {

  final MainMenuBuilder menuBuilder;

  MenuBarHook(MainMenuBuilder menuBuilder) {
    this.menuBuilder = menuBuilder;
  }
  
  @Override
  public void customizeMainMenu(JMenuBar menuBar) {
    menuBuilder.setMenu(menuBuilder.findOrCreateMenu(menuBar));
    menuBuilder.flushItems();
  }

}
