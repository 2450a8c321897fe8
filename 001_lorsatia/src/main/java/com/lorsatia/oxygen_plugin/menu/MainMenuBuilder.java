/*
 * Places the plugin's menu in the main menu bar. The constructor registers a MenuBarHook with the
 * workspace, and the workspace later calls that hook with the menu bar. On that call,
 * findOrCreateMenu reuses a JMenu already named with this builder's title or creates one, and the
 * hook then flushes the queued items into it.
 */
package com.lorsatia.oxygen_plugin.menu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import ro.sync.exml.workspace.api.standalone.MenuBarCustomizer;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

public class MainMenuBuilder extends MenuBuilder {

  // Decoding of the string constant: single characters get an extra mask,
  // then every character is XORed with a rotating key.
  private static char[] prepare(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 78;
    return chars;
    }

  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 39;
          break;
        case 1:
          key = 21;
          break;
        case 2:
          key = 39;
          break;
        case 3:
          key = 75;
          break;
        default:
          key = 78;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
    }
    
  /**
   * Title used by the single-argument constructor.
   */
  private static final String defaultName = decode(prepare(""));

  // CONSTRUCTOR

  public MainMenuBuilder(StandalonePluginWorkspace wsa) {
    this(wsa, defaultName);
  }
  
  public MainMenuBuilder(StandalonePluginWorkspace wsa, String title) {
    super(title);
    MenuBarCustomizer customizer = new MenuBarHook(this);
    wsa.addMenuBarCustomizer(customizer);
  }

  // PACKAGE METHODS
  
  JMenu findOrCreateMenu(JMenuBar menuBar) {
    Component[] components = menuBar.getComponents();
    // A JMenu named with the title is found when the bar is customized again, and it gets a
    // separator before the next items are added.
    int index = indexOfNamed(components, JMenu.class);
    JMenu menu;
    if (index >= 0) {
      menu = (JMenu) components[index];
      menu.addSeparator();
      if (!enabled)
        return menu;
    }
    menu = createMenu();
    int count = menuBar.getMenuCount();
    // Inserts before the last menu, so with five menus the new one goes to index 4; on an empty
    // bar count-1 is -1, which Container.add treats as append.
    menuBar.add(menu, count-1);
    return menu;
  }

}
