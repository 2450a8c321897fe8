/*
 * Places the plugin's menu in a toolbar as a one-menu JMenuBar. The constructor registers a
 * ToolbarCustomizer with the workspace. findOrCreateMenu finds the JMenuBar named with this
 * builder's title among the toolbar's components, or appends a new one. It takes the bar's first
 * component as the menu, creating one when the bar is empty. Menus and items created here get a
 * font one point smaller.
 */
package com.lorsatia.oxygen_plugin.menu;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.exml.workspace.api.standalone.ToolbarInfo;

public class ToolbarMenuBuilder extends MenuBuilder {

  // Decoding of the string constant: single characters get an extra mask,
  // then every character is XORed with a rotating key.
  private static char[] prepare(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 58;
    return chars;
    }

  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 67;
          break;
        case 1:
          key = 107;
          break;
        case 2:
          key = 86;
          break;
        case 3:
          key = 51;
          break;
        default:
          key = 58;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
    }
    
  /**
   * Title set on the toolbar whenever the component array is rebuilt.
   */
  private static final String toolbarTitle = decode(prepare(""));
  
  // PUBLIC CONSTRUCTOR
  
  public ToolbarMenuBuilder(StandalonePluginWorkspace wsa) {
    wsa.addToolbarComponentsCustomizer(new ToolbarCustomizer(this));
  }
  
  // PRIVATE METHODS
  
  private JMenuBar findOrCreateMenuBar(ToolbarInfo info) {
    boolean flag = enabled;
    JComponent[] components = info.getComponents();
    int index = indexOfNamed(components, JMenuBar.class);
    JMenuBar toolbar;
    if (index >= 0) {
      toolbar = (JMenuBar) components[index];
      if (!flag)
        return toolbar;
    }
    // With no named bar, rebuilds the whole component array with the existing components first and
    // the new bar last; a null array yields only the bar.
    toolbar = new JMenuBar();
    toolbar.setName(getTitle());

    // Build a list to hold the components.    
    List<JComponent> componentList = new ArrayList<>();

    if (components != null) 
      for (JComponent component : components) {
        boolean instance = component instanceof JComponent; 
        if (flag) {
          info.setComponents(componentList.toArray(new JComponent[componentList.size()]));
          info.setTitle(toolbarTitle);
          return toolbar;
        }
        if (instance)
          componentList.add(component);
    }

    componentList.add(toolbar);
    info.setComponents(componentList.toArray(new JComponent[componentList.size()]));
    info.setTitle(toolbarTitle);
    return toolbar;
  }

  JMenu findOrCreateMenu(ToolbarInfo info) {
      JMenuBar menuBar = findOrCreateMenuBar(info);
      JMenu menu;
      if (menuBar.getComponentCount() == 0) {
        menu = createMenu();
        menuBar.add(menu);
        if (!enabled)
          return menu;
      }
      // A non-empty bar must hold the JMenu at index 0, because that component is cast to JMenu.
      menu = (JMenu) menuBar.getComponent(0);
      return menu;
  }

  @Override
  protected void onMenuCreated(JMenu menu) {
    adjustFontSize(menu, -1);
  }
  
  @Override
  protected void onItemCreated(JMenuItem item) {
    adjustFontSize(item, -1);
  }
  
}
