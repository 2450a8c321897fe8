/*
 * When the host builds its main menu bar, this locates or adds the builder's menu there, points
 * the builder at it, then adds the entries queued beforehand.
 */
package com.lorsatia.oxygen_plugin.ui;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import ro.sync.exml.workspace.api.standalone.MenuBarCustomizer;

class MainMenuCustomizer implements MenuBarCustomizer {

  final WorkspaceMenuBuilder menuBuilder;

  MainMenuCustomizer(WorkspaceMenuBuilder menuBuilder) {
    this.menuBuilder = menuBuilder;
  }

  public void customizeMainMenu(JMenuBar jmb) {
    JMenu lorsatiaMenu = menuBuilder.findOrCreateMenu(jmb);
    menuBuilder.setMenu(lorsatiaMenu);
    menuBuilder.flushItems();
  }

}
