/*
 * Renders the same compact 16×16 button in place, but builds its tooltip from the element under
 * it. The tooltip path asks ActionFinder for a group action on the context element. It prefers the
 * description of that action's toggle and otherwise uses the action's own, prefixing either with a
 * fixed string from the static table. When the lookup hits a bad document offset, the stack trace
 * is printed and the tooltip is empty.
 */
package com.lorsatia.oxygen_plugin.attrmenu;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.editor.InplaceRendererAdapter;
import ro.sync.ecss.extensions.api.editor.RendererLayoutInfo;
import ro.sync.ecss.extensions.api.node.AuthorElement;

import com.lorsatia.oxygen_plugin.group.AbstractNodeListAction;
import com.lorsatia.oxygen_plugin.group.ToggleNodeAction;
import com.lorsatia.oxygen_plugin.highlight.ActionContext;

public class ElementTooltipRenderer extends InplaceRendererAdapter {
  
  private JButton button = new JButton("");
  
  private static final String[] strings = new String[] {
    decode(toXorChars("")),
    decode(toXorChars(""))
    };
  
  public ElementTooltipRenderer() {
    final Font font = button.getFont();
    button.setFont(new Font(font.getFontName(), Font.PLAIN, 10));
    button.setMargin(new Insets(0, 0, 0, 0));
  }
  
  @Override
  public Object getRendererComponent(AuthorInplaceContext context) {
    return button;
  }
  
  @Override
  public String getTooltipText(AuthorInplaceContext aAuthorInplaceContext, int aXPosition, int aYPosition) {
    final AuthorElement element = aAuthorInplaceContext.getElem();
    try {
      // A null result means no group action applies to this element, so an empty tooltip is
      // returned.
      final AbstractNodeListAction groupAction = ActionFinder.findAction(element, ActionContext.NO_CONTENT, false);
      if (groupAction == null) {
        return "";
      }
      final ToggleNodeAction toggle = groupAction.getToggle();
      if (toggle != null) {
        // A toggle's description takes precedence over the group action's description.
        return strings[1] + toggle.getDescription();
      }
      return strings[1] + groupAction.getDescription();
    } catch (BadLocationException e) {
      e.printStackTrace();
      return "";
    }
    }
  
  @Override
  public RendererLayoutInfo getRenderingInfo(AuthorInplaceContext context) {
    final Dimension size = new Dimension(16, 16);
    button.setSize(size);
    return new RendererLayoutInfo(button.getBaseline(size.width, size.height) + 2, new ro.sync.exml.view.graphics.Dimension(size.width, size.height));
  }

  /**
   * Returns table index 0, while the tooltip prefix uses index 1.
   */
  public String getDescription() {
    return strings[0];
  }

  private static char[] toXorChars(String str) {
    char[] content = str.toCharArray();
    if (content.length < 2) {
      content[0] ^= 1;
    }
    return content;
  }
  /**
   * Uses its own five-key cycle; for example, the char at position 7 gets the key for 7 % 5 = 2.
   */
  private static String decode(char[] encoded) {
    final int length = encoded.length;
    for (int i = 0; i < length; i++) {
      int key = 0;
    switch (i % 5) {
      case 0: key = 34; break;
      case 1: key = 96; break;
      case 2: key = 127; break;
      case 3: key = 11; break;
    default: key = 1; break;
    }
    encoded[i] ^= key;
    }
    return new String(encoded).intern();
  }
}
