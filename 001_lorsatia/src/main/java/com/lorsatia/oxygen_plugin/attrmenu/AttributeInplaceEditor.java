/*
 * Adds an Author in-place editor that shows a small button; clicking it opens a popup with one
 * radio-button submenu for each node found under the edited element, listing that node's possible
 * values. getEditorComponent rebuilds the popup and the itemsByNode map on every call, recording
 * each TextNodeAction with the option items of its submenu. Choosing an item reaches stopEditing
 * through actionPerformed. stopEditing walks the map and writes each selection that differs from
 * the current state to the document through applyAttribute. The context saved by
 * getEditorComponent is read later by applyAttribute, so editing must begin with
 * getEditorComponent before stopEditing runs.
 */
package com.lorsatia.oxygen_plugin.attrmenu;

import com.lorsatia.oxygen_plugin.group.ChangeType;
import com.lorsatia.oxygen_plugin.group.DocumentToggleAction;
import com.lorsatia.oxygen_plugin.group.TextNodeAction;
import com.lorsatia.oxygen_plugin.highlight.ActionContext;
import com.lorsatia.oxygen_plugin.highlight.ActionType;
import com.lorsatia.settings.Settings;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorAccess;
import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.editor.AbstractInplaceEditor;
import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.editor.EditingEvent;
import ro.sync.ecss.extensions.api.node.AttrValue;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.view.graphics.Point;
import ro.sync.exml.view.graphics.Rectangle;

/**
 * @see AbstractInplaceEditor
 */
public class AttributeInplaceEditor extends AbstractInplaceEditor implements ActionListener, PopupMenuListener {

  /**
   * Emptied and refilled on each getEditorComponent call, so it only ever holds the current
   * element's submenus.
   */
  private JPopupMenu popupMenu;
  /**
   * Returned as the editor component for every call; its click is what opens the popup.
   */
  private JButton button = new JButton ("");
  /**
   * Saved by getEditorComponent and read by applyAttribute for the edited element and the document
   * controller.
   */
  private AuthorInplaceContext context;
  /**
   * Plain 13-point font, applied to each item by addItem.
   */
  private final Font menuFont;
  /**
   * Maps each node action to its radio items in the order they were added; stopEditing reads it to
   * find what changed. Key order is not defined, so nodes may be updated in any order.
   */
  private final Map<TextNodeAction, List<OptionMenuItem>> itemsByNode;
  
  /**
   * Entry 1 is passed to ActionType.findNodes as the node selector; entry 0 is returned by
   * getDescription.
   */
  private static final String[] strings = {xorDecode(xorChars("")),xorDecode(xorChars("")),};
  
  /**
   * The button gets a plain 10-point font and zero margins so it stays small. The popup listener
   * lets a dismissed popup cancel editing.
   */
  public AttributeInplaceEditor () {
    super ();
    button.addActionListener (this);
    Font buttonFont = button.getFont ();
    buttonFont = new Font (buttonFont.getFontName (), Font.PLAIN, 10);
    button.setFont (buttonFont);
    button.setMargin (new Insets (0, 0, 0, 0));
    popupMenu = new JPopupMenu();
    popupMenu.addPopupMenuListener(this); 
    Font font = popupMenu.getFont();
    font = new Font (font.getFontName(), Font.PLAIN, 13);
    this.menuFont = font;
    popupMenu.setFont (font);
    itemsByNode = new HashMap<TextNodeAction, List<OptionMenuItem>> ();
    if (ToggleNodeAction.flag) ++Settings.counter;
  }
  
  /**
   * Builds one submenu per node found, each with its own ButtonGroup, so at most one value can be
   * selected per node. bounds and point are not read. A BadLocationException is printed and the
   * button is still returned, with whatever submenus were built before it.
   */
  public Object getEditorComponent (AuthorInplaceContext context, Rectangle bounds, Point point) {
    final boolean flag = ToggleNodeAction.flag;
    this.context = context;
    // Without this, items from an earlier element would stay in the popup and in the map, and
    // stopEditing would apply them again.
    clearMenu ();
    try {
      List<AuthorNode> nodes = ActionType.findNodes (this.context.getElem (),
          strings[1]);
      for (AuthorNode node : nodes) {
        TextNodeAction action = new TextNodeAction (node, ActionContext.UNPARSED);
        List<OptionMenuItem> list = new ArrayList<OptionMenuItem> ();
        // The empty list is registered first; addItem fills it as the submenu is built.
        this.itemsByNode.put (action, list);
        JMenu menu = new JMenu ("" + action.getLabel ());
        ButtonGroup group = new ButtonGroup ();
        this.popupMenu.add (menu);
        ChangeType change = action.getChangeType ();
        // When ToggleNodeAction.flag is set, the loop stops after the first submenu is added,
        // leaving it empty.
        if (flag) break;
        // Changed attributes also offer the "no value" option
        if (change == ChangeType.ADD || change == ChangeType.DELETE || change == ChangeType.CONFLICT) {
          // A null option marks the entry that removes the attribute. It starts selected when the
          // node has no current value.
          OptionMenuItem menuItem = new OptionMenuItem (null,
              action.getDescription (), null, null);
          addItem (menu, menuItem, group, list, action.getValue () == null);
        }
        for (DocumentToggleAction subAction : action.getToggleActions ()) {
          OptionMenuItem menuItem = new OptionMenuItem (subAction,
              subAction.getDescription (), 
              subAction.getTargetName (), null);
          // Each item starts with the toggle's current state, so stopEditing skips items the user
          // did not change.
          addItem (menu, menuItem, group, list, subAction.isSelected());
          if (flag) break;
        }
        if (flag) break;
      }
    } catch (BadLocationException e) { e.printStackTrace (); }
    return this.button;
  }
  
  private void clearMenu () {
    this.popupMenu.removeAll ();
    this.itemsByNode.clear ();
  }

  public Rectangle getScrollRectangle () {
    return null;
  }

  public void requestFocus () {
  }

  /**
   * Changes are written straight to the document in stopEditing, not passed back through this
   * value.
   */
  public Object getValue () {
    return "";
  }

  /**
   * Hides the popup and fires the stopped event, then for each selected item compares it with the
   * current state. An option that is not already selected is switched to. The no-value item
   * removes the attribute only when the node still has a value. An AuthorOperationException for
   * one item is printed and the loop moves on to the next item.
   */
  public void stopEditing () {
    final boolean flag = ToggleNodeAction.flag;
    if (this.popupMenu.isVisible()) this.popupMenu.setVisible (false);
    this.fireEditingStopped (new EditingEvent (""));
    for (TextNodeAction item : this.itemsByNode.keySet ()) {
      List<OptionMenuItem> options = this.itemsByNode.get (item);
      for (OptionMenuItem optionItem : options) {
        try {
          boolean selected = optionItem.isSelected ();
          if (flag) break;
          if (selected) {
            if (optionItem.getOption () != null && !optionItem.getOption ().isSelected ()) {
              applyAttribute (item.getLabel (), optionItem.getOption (), item.getValue ());
            }
            else if (optionItem.getOption () == null && item.getValue () != null) {
              applyAttribute (item.getLabel (), null, item.getValue ());
            }
          }
        } catch (AuthorOperationException e) { e.printStackTrace (); }
      }
      if (flag) return;
    }
  }
  
  /**
   * Deselects the old toggle, selects the new one, then sets the attribute to the new option's
   * target name, or removes it when newValue is null. Each step needs the one before to succeed; a
   * failure is rethrown and leaves any earlier steps already applied. For example, newValue null
   * with a current value means the old toggle is deselected and then attrName is removed from the
   * element.
   */
  private void applyAttribute (String attrName, DocumentToggleAction newValue, DocumentToggleAction oldValue) 
    throws AuthorOperationException {
    AuthorAccess access = this.context.getAuthorAccess ();
    AuthorDocumentController controller = access.getDocumentController ();
    try {
      if (oldValue != null) oldValue.setSelected (false, controller);  
    } catch (AuthorOperationException e) { throw e; }
    
    try {
      if (newValue != null) newValue.setSelected (true, controller);
    } catch (AuthorOperationException e) { throw e; }
    
    try {
      if (newValue == null) controller.removeAttribute (attrName, context.getElem ());
      else controller.setAttribute (attrName, new AttrValue (newValue.getTargetName()), context.getElem());
    } catch (AuthorOperationException e) { throw e; }
  }

  /**
   * Hides the popup and signals cancellation without touching the document.
   */
  public void cancelEditing () {
    if (this.popupMenu.isVisible()) this.popupMenu.setVisible (false);
    this.fireEditingCanceled ();
  }

  public String getDescription () {
    return strings[0];
  }

  /**
   * The button opens the popup at its own top-left corner and returns. Any other source is a menu
   * item registered by addItem, so choosing a value ends editing and applies it.
   */
  public void actionPerformed (ActionEvent event) {
    if (event.getSource () == this.button) {
      this.popupMenu.show (this.button, 0, 0);
      if (!ToggleNodeAction.flag) return;
    }
    this.stopEditing ();
  }
  
    public void popupMenuWillBecomeVisible (PopupMenuEvent menuEvent) {};
 
    public void popupMenuWillBecomeInvisible (PopupMenuEvent menuEvent) {
    }
 
    /**
     * Swing calls this when the popup closes without a choice, such as on Escape or a click
     * outside it.
     */
    public void popupMenuCanceled(PopupMenuEvent menuEvent) {
       // just fall to the call to cancelEditing
     this.cancelEditing ();
    }
  
  /**
   * Listening to the item makes a choice trigger stopEditing. Adding it to the group keeps the
   * submenu's selection exclusive, and the list lets stopEditing read the final state.
   */
  private void addItem (JMenu parent, OptionMenuItem menuItem, 
      ButtonGroup group, List<OptionMenuItem> groupItems, boolean selected) {
    menuItem.addActionListener (this);
    menuItem.setFont (this.menuFont);
    parent.add (menuItem);
    group.add (menuItem);
    menuItem.setSelected(selected);
    groupItems.add (menuItem);
  }

// ===================================================
  private static char[] xorChars(String string) {
      final char[] chars = string.toCharArray();
      if (chars.length < 2) { chars[0] ^= 'X'; return chars; }
      return chars;
  }
// -------------------------------------------------------
  private static String xorDecode(char[] mask) {
      int a;
      int b = (a = mask.length);
      final char[] chars = mask;

      for (int i = 0; b > i; ++i) {
          switch (i%5) {
              case 0: a = 'u'; break;
              case 1: a = 'N'; break;
              case 2: a = '5'; break;
              case 3: a = '#'; break;
              default: a = 'X';
          }
          chars[i] ^= a;
      }
      return new String(chars).intern();
  }
}
