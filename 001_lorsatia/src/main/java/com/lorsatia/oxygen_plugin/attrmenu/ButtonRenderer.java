/*
 * Supplies a small Swing button as an in-place renderer for the Author editor, with a fixed
 * tooltip and description read from a static string table. The constructor shrinks the button's
 * font to 10 points and removes its margins once. The layout callback then resizes that same
 * shared button to 16×16 on every call and reports its baseline.
 */
package com.lorsatia.oxygen_plugin.attrmenu;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;

import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.editor.InplaceRendererAdapter;
import ro.sync.ecss.extensions.api.editor.RendererLayoutInfo;

public class ButtonRenderer extends InplaceRendererAdapter {

  private JButton button = new JButton("");
  
  /**
   * Built once at class load: each literal goes through toXorChars and then decode. Index 0 is the
   * tooltip and index 1 the description.
   */
  private static final String[] strings = new String[] {
    decode(toXorChars("")),
    decode(toXorChars(""))
    };
  
  public ButtonRenderer() {
    final Font font = button.getFont();
    button.setFont(new Font(font.getFontName(), Font.PLAIN, 10));
    button.setMargin(new Insets(0, 0, 0, 0));
  }
  
  @Override
  public Object getRendererComponent(AuthorInplaceContext context) {
    return button;
  }
  
  @Override
  public String getTooltipText(AuthorInplaceContext aAuthorInplaceContext, int aXPosition,
      int aYPosition) {
    return strings[0];
  }
  
  @Override
  public RendererLayoutInfo getRenderingInfo(AuthorInplaceContext context) {
    final Dimension size = new Dimension(16, 16);
    button.setSize(size);
    // The reported baseline is the button's own baseline at 16×16, shifted down 2 pixels. The size
    // is converted to the editor API's Dimension type.
    return new RendererLayoutInfo(button.getBaseline(size.width, size.height) + 2, new ro.sync.exml.view.graphics.Dimension(size.width, size.height));
  }

  public String getDescription() {
    return strings[1];
  }

  private static char[] toXorChars(String str) {
    char[] content = str.toCharArray();
    if (content.length < 2) {
      content[0] ^= 60;
    }
    return content;
  }
  /**
   * XORs each char in place with a key chosen by position modulo 5, so positions 0, 5 and 10 share
   * one key. The result is interned.
   */
  private static String decode(char[] encoded) {
    final int length = encoded.length;
    for (int i = 0; i < length; i++) {
      int key = 0;
    switch (i % 5) {
      case 0: key = 91; break;
      case 1: key = 11; break;
      case 2: key = 62; break;
      case 3: key = 121; break;
    default: key = 60; break;
    }
    encoded[i] ^= key;
    }
    return new String(encoded).intern();
  }
}
