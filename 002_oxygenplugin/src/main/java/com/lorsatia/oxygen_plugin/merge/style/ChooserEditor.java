package com.lorsatia.oxygen_plugin.merge.style;

import com.lorsatia.oxygen_plugin.merge.ChangeHighlights;
import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.operations.BooleanNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.NodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.OperationGroup;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.editor.AbstractInplaceEditor;
import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.editor.EditingEvent;
import ro.sync.exml.view.graphics.Point;
import ro.sync.exml.view.graphics.Rectangle;

/**
 * The in-place editor of a content chooser: a menu with a radio item per version of the group's
 * content and an item that accepts the current content (removes the group's markup).
 */
public class ChooserEditor
  extends AbstractInplaceEditor
  implements ActionListener, PopupMenuListener {

  private JPopupMenu menu;
  private AuthorInplaceContext authorInplaceContext;
  private final Font menuFont;
  /**
   * Null when the element resolves to no group; stopEditing then applies nothing.
   */
  private OperationGroup<?> group;
  private final List<ComparisonOptionMenuItem> currentItems;
  private ComparisonOptionMenuItem acceptItem;

  public ChooserEditor() {
    button.addActionListener(this);
    Font currentFont = button.getFont();
    // make the button really tiny
    button.setFont(new Font(currentFont.getFontName(), Font.PLAIN, 10));
    button.setMargin(new Insets(0, 0, 0, 0));

    menu = new JPopupMenu();
    menu.addPopupMenuListener(this);

    menuFont = new Font(menu.getFont().getFontName(), Font.PLAIN, 13);
    menu.setFont(menuFont);
    currentItems = new ArrayList<ComparisonOptionMenuItem>();
  }

  public Object getEditorComponent(AuthorInplaceContext authorInplaceContext,
                                   Rectangle bounds,
                                   Point point) {
    this.authorInplaceContext = authorInplaceContext;
    // Clears the items and group of the previous element before this one is resolved.
    clearMenu();

    try {
      group = ChooserSupport.resolveChooserNode(authorInplaceContext.getElem(), ContentFlags.SIMPLE_PI, false);
      if (group != null) {
        ButtonGroup buttons = new ButtonGroup();
        // The versions share one ButtonGroup, so at most one is selected. The enabled version
        // starts selected.
        for (BooleanNodeValue option : group.getItems()) {
          ComparisonOptionMenuItem menuItem = new ComparisonOptionMenuItem(option.getName(),
            option.getLabel(), null);
          addMenuItem(menuItem, buttons, option.isEnabled());
        }
        menu.addSeparator();
        // the accept item has no label: it shows its description
        acceptItem = new ComparisonOptionMenuItem(null, "Accept: keep this content, remove the change", null);
        // Outside the ButtonGroup, so choosing it leaves the version items as they are. It starts
        // unselected.
        addMenuItem(acceptItem, null, false);
      }
    } catch (BadLocationException ble) {
      ble.printStackTrace();
    }

    return button;
  }

  private void addMenuItem(ComparisonOptionMenuItem menuItem, ButtonGroup buttons, boolean value) {
    menuItem.addActionListener(this);
    menuItem.setFont(menuFont);
    menu.add(menuItem);
    if (buttons != null) {
      buttons.add(menuItem);
    }
    menuItem.setSelected(value);
    currentItems.add(menuItem);
  }

  private void clearMenu() {
    menu.removeAll();
    currentItems.clear();
    group = null;
    acceptItem = null;
  }

  public Rectangle getScrollRectangle() {
    return null;
  }

  public void requestFocus() {
    // Do nothing
  }

  public Object getValue() {
    // The chosen edit goes straight through the document controller, so this value carries
    // nothing.
    return "";
  }

  /**
   * Applies the chosen item: puts the chosen version's content live, or accepts the current
   * content, then redoes the highlights of the group's range.
   */
  public void stopEditing() {
    // Force popup to disappear
    if (menu.isVisible())
      menu.setVisible(false);

    // Stop the editing process
    fireEditingStopped(new EditingEvent(""));

    if (group == null) {
      return;
    }
    AuthorDocumentController dc = authorInplaceContext.getAuthorAccess().getDocumentController();
    try {
      // The start offset does not move when the group's instructions or content change.
      int start = group.getNodeStartOffset();
      int end = group.getTarget().getNodeEndOffset();
      if (acceptItem.isSelected()) {
        // the group's highlights go before its instructions; the range then shrinks by their lengths
        ChangeHighlights.clearRangeHighlights(start, end);
        for (NodeValue instruction : group) {
          // Each instruction takes end - start + 1 characters: one at 10..14 takes 5, so end drops
          // by 5.
          end -= instruction.getNodeEndOffset() - instruction.getNodeStartOffset() + 1;
        }
        group.deleteAll(dc);
      } else {
        // Only the first selected version that is not already enabled is applied. Choosing the
        // live version changes nothing but redoes the highlights.
        for (ComparisonOptionMenuItem item : currentItems) {
          BooleanNodeValue option = group.findByName(item.getOptionLabel());
          if (item.isSelected() && option != null && !option.isEnabled()) {
            group.applyEdit(item.getOptionLabel(), dc);
            // Re-read because applying a version changes the target's length.
            end = group.getTarget().getNodeEndOffset();
            break;
          }
        }
        // Cleared after the edit, over the range that now ends at the new end.
        ChangeHighlights.clearRangeHighlights(start, end);
      }
      ChangeHighlights.highlightNodesInRange(start, end);
    } catch (BadLocationException e) {
      e.printStackTrace();
    } catch (AuthorOperationException e) {
      e.printStackTrace();
    }
  }

  public void cancelEditing() {
    if (menu.isVisible())
      menu.setVisible(false);
    fireEditingCanceled();
  }

  /**
   * Field initializers run before the constructor body, so the button exists when the constructor
   * adds its listener.
   */
  private JButton button = new JButton("v");

  public String getDescription() {
    return "Chooser of a change group's content";
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == button) {
      menu.show(button, 0, 0);
      return;
    }
    // Any menu item ends editing and applies the selection at once.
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
    // Closing the menu without a choice cancels editing and applies nothing.
    cancelEditing();
  }
}
