package com.lorsatia.oxygen_plugin.ui;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

public class WorkspaceMenuBuilder extends MenuBuilder {

  // Encoded default title, decoded by the routines at the end of the class.
  private static final String DEFAULT_TITLE = xorDecode(toKeyChars("!(\u00914\u0087\u00b1\u00b5\u000c"));
  
  public WorkspaceMenuBuilder(StandalonePluginWorkspace spw) {
    this(spw, DEFAULT_TITLE);
  }
  
  public WorkspaceMenuBuilder(StandalonePluginWorkspace spw, String title) {
	super(title);
	spw.addMenuBarCustomizer(new MainMenuCustomizer(this));
  }
  
  JMenu findOrCreateMenu(JMenuBar jmb) {
    JMenu menu;
    Component[] components = jmb.getComponents();
    int idx = indexOfComponent(components, JMenu.class);
    if (idx >= 0) {
      menu = (JMenu) components[idx];
      menu.addSeparator(); // separates these items from the existing entries
    }
    else {
      menu = createMenu();
      jmb.add(menu, jmb.getMenuCount()-1);      
    }
    return menu;
  }
  
  private static char[] toKeyChars(String fileName) {
		char[] keyChars = fileName.toCharArray();
		if (keyChars.length < 2) keyChars[0] ^= 220;
		return keyChars;
	}

 private static String xorDecode(char[] keyChars) {
		int len = keyChars.length;
		for (int i = 0; i < len; i++) {
		  keyChars[i] ^= keyValue(i);
		}
		return new String(keyChars).intern();
	}

 private static int keyValue(int offset) {
    int res;
    switch (offset % 7) {
    case 0: 
      res = 109;
      break;
    case 1: 
      res = 71;
      break;
    case 2:
      res = 227;
      break;
    case 3:
      res = 71;
      break;
    case 4:
      res = 230;
      break;
    case 5:
      res = 229;
      break;
    default:
      res = 220;
      break;
    }
    return res;
  }
  
}
