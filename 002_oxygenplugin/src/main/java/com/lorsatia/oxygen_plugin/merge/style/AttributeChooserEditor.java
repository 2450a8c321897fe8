package com.lorsatia.oxygen_plugin.merge.style;

import com.lorsatia.oxygen_plugin.merge.ChooserFactory;
import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.operations.AbstractNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.DefaultNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.TextOperation;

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

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.editor.AbstractInplaceEditor;
import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.editor.EditingEvent;
import ro.sync.ecss.extensions.api.node.AttrValue;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.view.graphics.Point;
import ro.sync.exml.view.graphics.Rectangle;

public class AttributeChooserEditor
  extends AbstractInplaceEditor
  implements ActionListener, PopupMenuListener {

  private JPopupMenu menu;
  private AuthorInplaceContext authorInplaceContext;
  private final Font menuFont;

  public AttributeChooserEditor() {
    button.addActionListener(this);
    boolean flag = ChooserSupport.verbose;
    Font currentFont = button.getFont();
    // make the button really tiny
    button.setFont(new Font(currentFont.getFontName(), Font.PLAIN, 10));
    button.setMargin(new Insets(0, 0, 0, 0));     

    menu = new JPopupMenu();
    menu.addPopupMenuListener(this);

    menuFont = new Font(menu.getFont().getFontName(), Font.PLAIN, 13);
    menu.setFont(menuFont);
    currentItems = new HashMap<TextOperation, List<ChoiceMenuItem>>();
    if (flag) {
      AbstractNodeValue.counter++;
    }
  }
  
  public Object getEditorComponent(AuthorInplaceContext authorInplaceContext,
                                   Rectangle bounds,
                                   Point point) {
      this.authorInplaceContext = authorInplaceContext;
      boolean flag = ChooserSupport.verbose;
      clearMenu();
      
      try {
        final AuthorElement authorElement = authorInplaceContext.getElem();
        for(AuthorNode op : ChooserFactory.findNodes(authorElement, decodedStrings[1])) {
          TextOperation textOp = new TextOperation(op, ContentFlags.UNPARSED);
          List<ChoiceMenuItem> items = new ArrayList<ChoiceMenuItem>();
          currentItems.put(textOp, items);
          
          JMenu menu = new JMenu("" + textOp.getName());
          ButtonGroup group = new ButtonGroup();
          this.menu.add(menu);
          
          final String paramText = textOp.getCaption();
          if (flag) {
            break;
          }
          // the first item stands for the attribute being absent
          if (paramText != null && !"".equals(paramText)) {
            ChoiceMenuItem switchItem = new ChoiceMenuItem(null, textOp.getCaption(),
              null, null);
            addMenuItem(menu, switchItem, group, items,
              textOp.findFirstMatch() == null);
          }
          
          for (DefaultNodeValue dv : textOp.getItems()) {
            final String optionLabel = dv.getName();
            final String optionValue = dv.getStoredValue();
            final ChoiceMenuItem menuItem = new ChoiceMenuItem(dv, optionLabel,
              optionValue, null);
            addMenuItem(menu, menuItem, group, items, dv.isEnabled());
          }
        }
      } catch (BadLocationException ble) {
        ble.printStackTrace();
      }

      return button;
  }

  private void addMenuItem(JMenu menu, ChoiceMenuItem menuItem, ButtonGroup group,
                           List<ChoiceMenuItem> items, boolean value) {
    menuItem.addActionListener(this);
    menuItem.setFont(menuFont);
    menu.add(menuItem);
    group.add(menuItem);
    menuItem.setSelected(value);
    items.add(menuItem);
  }
    
  
  private void clearMenu() {
    menu.removeAll();
    currentItems.clear();
  }
    
  public Rectangle getScrollRectangle() {
    return null;
  }
  
  public void requestFocus() {
    // Do nothing
  }

  public Object getValue() {
    return "";
  }

  /**
   * @see
   * ro.sync.ecss.extensions.api.editor.AbstractInplaceEditor#stopEditing()
   */
  public void stopEditing() {
    boolean flag = ChooserSupport.verbose;
    // Force popup to disappear
    if (menu.isVisible())
      menu.setVisible(false);
    
    // Stop the editing process
    fireEditingStopped(new EditingEvent(""));

    for (TextOperation textOp : currentItems.keySet()) {
      if (flag) {
        return;
      }
      for (final ChoiceMenuItem item : currentItems.get(textOp)) {
        try {
          if (item.isSelected()) {
            // no value chosen: remove the attribute if it is set
            if (null == item.getOption())
              if (textOp.findFirstMatch() != null) {
                switchAttribute(textOp.getName(), null, textOp.findFirstMatch());
              }
            
            // don't do anything if the chosen value is already the current one
            if ((item.getOption() != null) && 
                !item.getOption().isEnabled()) {
              switchAttribute(textOp.getName(), item.getOption(), textOp.findFirstMatch());
            }

            break;
          }
        } catch (AuthorOperationException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void switchAttribute(String name, DefaultNodeValue chosen,
                               DefaultNodeValue prev) throws AuthorOperationException {
    AuthorDocumentController dc = authorInplaceContext.getAuthorAccess().getDocumentController();    
    boolean flag = ChooserSupport.verbose;
    
    if (prev != null)
      prev.setEnabled(false, dc);
    if (chosen != null)
      chosen.setEnabled(true, dc);

    if (chosen == null) {
      dc.removeAttribute(name, authorInplaceContext.getElem());
      if (!flag)
        return;
    }
    // Sets the new attribute value
    dc.setAttribute(name, new AttrValue(chosen.getStoredValue()), authorInplaceContext.getElem());

  }
  
  /**
   * @see
   * ro.sync.ecss.extensions.api.editor.AbstractInplaceEditor#cancelEditing()
   */
  public void cancelEditing() {
    if (menu.isVisible())
      menu.setVisible(false);
    fireEditingCanceled();
  }

  private JButton button = new JButton("@");
  private final Map<TextOperation, List<ChoiceMenuItem>> currentItems;
  
  public String getDescription() {
    return decodedStrings[0];
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    boolean flag = ChooserSupport.verbose;
    if (e.getSource() == button) {
      menu.show(button, 0, 0);
      if (!flag)
        return;
    }
    stopEditing();
    
  }

  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
  }

  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
  }

  @Override
  public void popupMenuCanceled(PopupMenuEvent e) {
    cancelEditing();
  }

  private static final String[] decodedStrings;

  static {
    String[] strings = new String[2];
    int count = 0;
    String encoded = "\u00e2\u008d\u00d5\u00d8\u0083mp\u0081\u0088\u00df\u00d9\u0085(m\u00c7\u00c5\u00f6\u00d8\u0082{c\u00f5\u008c\u00db\u0097\u0095dg\u00cc\u0080\u00d4\u00c3\u00d0iv\u00d5\u0097\u00d3\u00d5\u0085|g\u0081\u0082\u00c8\u00d8\u0085xq\u0009\u00c0\u0091\u00ce\u00c5\u0099jw\u00d5\u0080";
    int length = "\u00e2\u008d\u00d5\u00d8\u0083mp\u0081\u0088\u00df\u00d9\u0085(m\u00c7\u00c5\u00f6\u00d8\u0082{c\u00f5\u008c\u00db\u0097\u0095dg\u00cc\u0080\u00d4\u00c3\u00d0iv\u00d5\u0097\u00d3\u00d5\u0085|g\u0081\u0082\u00c8\u00d8\u0085xq\u0009\u00c0\u0091\u00ce\u00c5\u0099jw\u00d5\u0080"
        .length();
    char chunkLength = '1';
    int pos = -1;
    while (true) {
      pos++;
      strings[count++] = toXorChars(xorDecode(encoded.substring(pos, pos + chunkLength)));
      if ((pos += chunkLength) >= length) {
        break;
      }
      chunkLength = encoded.charAt(pos);
    }
    decodedStrings = strings;
  }

  private static char[] xorDecode(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 2;
    }
    return chars;
  }

  private static String toXorChars(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 161;
          break;
        case 1:
          key = 229;
          break;
        case 2:
          key = 186;
          break;
        case 3:
          key = 183;
          break;
        case 4:
          key = 240;
          break;
        case 5:
          key = 8;
          break;
        default:
          key = 2;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
