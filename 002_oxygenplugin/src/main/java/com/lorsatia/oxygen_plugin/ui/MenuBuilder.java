/*
 * Builds a Swing menu whose entries may be added before the menu itself exists. While no menu is
 * set, items and separators are queued, and flushItems later copies them over in order; once a
 * menu is set, additions go straight into it. Submenus are made once per title and added like
 * ordinary items. Subclasses can hook menu and item creation.
 */
package com.lorsatia.oxygen_plugin.ui;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuBuilder {
  
  private JMenu menu;
  private String title;
  /**
   * Entries queued while menu is null, kept in call order; a null entry stands for a separator.
   */
  private List<JMenuItem> pendingItems;
  /**
   * Created lazily on first submenu request, so each title maps to exactly one JMenu.
   */
  private Map<String, JMenu> subMenus;
  
  // Encoded default title, decoded by the routines at the end of the class.
  private static final String DEFAULT_TITLE = xorDecode(toKeyChars("I~I\u0094g[\u008cd"));

  public MenuBuilder()  {
    this(DEFAULT_TITLE);
  }
  
  public MenuBuilder(String title) {
    this.title = title;
    pendingItems = new LinkedList<>();
  }
  
  protected void setMenu(JMenu menu) {
    this.menu = menu;
  }
  
  public JMenu getMenu() {
    return this.menu;
  }
  
  protected String getTitle() {
    return this.title;
  }
  
  protected JMenu createMenu() {
    JMenu menu = new JMenu(title);
    menu.setName(title); // the name is used to find the menu in the menu bar
    onMenuCreated(menu);
	return menu;
  }
  
  /**
   * Routes the item to the queue or to the live menu, so callers need not know whether the menu
   * exists yet.
   */
  private final void addItem(JMenuItem item) {
    if (menu == null) {
      pendingItems.add(item); // wait until flush is called
    }
    else {
      menu.add(item);
    }
  }
  
  public final void addSeparator() {
    if (menu == null) {
      pendingItems.add(null);
    }
    else {
      menu.addSeparator();
    }
  }
  
  public final void addSubMenuSeparator(String subMenuTitle) {
    JMenu subMenu = getOrCreateSubMenu(subMenuTitle);
    subMenu.addSeparator();
  }
  
  protected void onMenuCreated(JMenu menu) {
    // Default implementation intentionally empty.
  }
  
  protected void onItemCreated(JMenuItem item) {
    // Default implementation intentionally empty.
  }
  
  /**
   * Requires menu to be set, since every entry is added to it; null entries become separators.
   */
  protected final void flushItems() {
    for (JMenuItem item : pendingItems) {
      if (item == null) {
        menu.addSeparator();
      }
      else {
        menu.add(item);
      }
    }
  }
  
  public final void addAction(Action action, String title) {
    JMenuItem item = new JMenuItem(action); // Swing convenience constructor
    item.setText(title);
    onItemCreated(item);
    addItem(item);
  }
  
  public final void addListenerItem(ActionListener listener, String title) {
    JMenuItem item = new JMenuItem();
    item.addActionListener(listener);
    item.setText(title);
    onItemCreated(item);
    addItem(item);
  }
  
  /**
   * The item is added to the submenu directly; only the submenu itself goes through addItem and
   * may be queued.
   */
  public final void addListenerItemToSubmenu(ActionListener listener, String title, String subMenuTitle) {
    JMenu subMenu = getOrCreateSubMenu(subMenuTitle);
    JMenuItem item = new JMenuItem();
    item.addActionListener(listener);
    item.setText(title);
    onItemCreated(item);
    subMenu.add(item);
  }
  
  private JMenu getOrCreateSubMenu(String subMenuTitle) {
    if (subMenus == null) {
      subMenus = new HashMap<>(); // submenus keyed by title
    }
    JMenu subMenu = subMenus.get(subMenuTitle);
    if (subMenu == null) {
      subMenu = new JMenu(subMenuTitle); 
      subMenus.put(subMenuTitle, subMenu);
      // The submenu passes through onItemCreated like any other item before being added.
      onItemCreated(subMenu);
      addItem(subMenu);
    }
    return subMenu;
  }
  
  /**
   * Returns the index of the first component that is an instance of theClass and named exactly as
   * this builder's title, or -1 if none matches or components is null; for names File, Tools and
   * title Tools it returns 1.
   */
  protected final int indexOfComponent(Component[] components, Class<?> theClass) {
    int idx = -1;
    if (components != null) {
      for (int i=0; idx == -1 && i < components.length; i++) {
        Component comp = components[i];
        String name = comp.getName();
        if (theClass.isInstance(comp) && name != null && name.equals(title)) {
          idx = i;
        }
      }
    }
    return idx;
  }
  
  /**
   * Keeps family and style and shifts the size only, so size 12 with adjustment -2 becomes 10.
   */
  protected static final void adjustFontSize(Component comp, int adjustment) {
    Font font = comp.getFont();
    int newSize = font.getSize() + adjustment;
    comp.setFont(new Font(font.getName(), font.getStyle(), newSize));
  }
  
  private static char[] toKeyChars(String fileName) {
		char[] keyChars = fileName.toCharArray();
		if (keyChars.length < 2) keyChars[0] ^= 229;
		return keyChars;
	}

 /**
  * XORs each char in place with keyValue of its position, then returns the interned string.
  */
 private static String xorDecode(char[] keyChars) {
		int len = keyChars.length;
		for (int i = 0; i < len; i++) {
		  keyChars[i] ^= keyValue(i);
		}
		return new String(keyChars).intern();
	}

 /**
  * The key repeats every seven positions, so offset 8 gets the same value as offset 1.
  */
 private static int keyValue(int offset) {
    int res;
    switch (offset % 7) {
    case 0: 
      res = 5;
      break;
    case 1: 
      res = 17;
      break;
    case 2:
      res = 59;
      break;
    case 3:
      res = 231;
      break;
    case 4:
      res = 6;
      break;
    case 5:
      res = 15;
      break;
    default:
      res = 229;
      break;
    }
    return res;
  }

}
