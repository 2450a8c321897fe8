package com.lorsatia.oxygen_plugin.ui;

import javax.swing.JComponent;

import ro.sync.exml.workspace.api.standalone.ToolbarComponentsCustomizer;
import ro.sync.exml.workspace.api.standalone.ToolbarInfo;

class ToolbarCustomizer implements ToolbarComponentsCustomizer {
  final ButtonToolbar toolbar;

  ToolbarCustomizer(ButtonToolbar toolbar) {
    this.toolbar = toolbar;
  }


  // Toolbar id and title, decoded from a length-prefixed encoded string.
  private static final String[] TOOLBAR_STRINGS;
  static {
    int len = "\u00dd\u00f794\u00faCd\u00f0\u00cc$(\u00f7Ul\u00e3\u00d1\u000f\u0010\u00dd\u00f794\u00facd\u00f0\u00b8\u0008(\u00f6Gl\u00e3\u00fd".length();
    String[] strings = new String[2];
    int pos = 0;
    int itemLen = 17;
    for (int curPos = -1; ; itemLen = "\u00dd\u00f794\u00faCd\u00f0\u00cc$(\u00f7Ul\u00e3\u00d1\u000f\u0010\u00dd\u00f794\u00facd\u00f0\u00b8\u0008(\u00f6Gl\u00e3\u00fd".charAt(curPos)) {
      strings[pos++] = xorDecode(toKeyChars("\u00dd\u00f794\u00faCd\u00f0\u00cc$(\u00f7Ul\u00e3\u00d1\u000f\u0010\u00dd\u00f794\u00facd\u00f0\u00b8\u0008(\u00f6Gl\u00e3\u00fd".substring(++curPos, curPos += itemLen)));
      if (curPos >= len) break;
    }
    TOOLBAR_STRINGS = strings;
  }

  /**
   * Add any elements to the passed toolbar.
   * 
   * @param toolbarInfo Provides information about the toolbar to be customized.
   */
  public void customizeToolbar(ToolbarInfo toolbarInfo) {
    if (TOOLBAR_STRINGS[0].equals(toolbarInfo.getToolbarID())) {
      toolbarInfo.setTitle(TOOLBAR_STRINGS[1]);
      toolbarInfo.setComponents(toolbar.buttons.toArray(new JComponent[toolbar.buttons.size()]));
    }
  }

  private static char[] toKeyChars(String fileName) {
    char[] keyChars = fileName.toCharArray();
    if (keyChars.length < 2) keyChars[0] ^= 13;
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
      res = 145;
      break;
    case 1: 
      res = 152;
      break;
    case 2:
      res = 75;
      break;
    case 3:
      res = 71;
      break;
    case 4:
      res = 155;
      break;
    case 5:
      res = 55;
      break;
    default:
      res = 13;
      break;
    }
    return res;
  }
  
}
