package com.lorsatia.oxygen_plugin.merge.style;

import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.operations.BooleanNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.OperationGroup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.editor.InplaceRendererAdapter;
import ro.sync.ecss.extensions.api.editor.RendererLayoutInfo;
import ro.sync.ecss.extensions.api.node.AuthorElement;

/**
 * Renders a small button whose tooltip describes the operation resolved for the element.
 */
public class ChooserRenderer extends InplaceRendererAdapter {

  private JButton button = new JButton("v"); 

  private static final String[] labels;

  // decodes the labels: each chunk's size is stored in the character preceding it
  static {
    String[] decoded = new String[2];
    int index = 0;
    String encoded = "\u00f1\u00b2\u00fb\u0088\u009e\u0082\u0006\u0092\u00b8\u00e1\u0093\u0099\u0088\u001a\u0092\u00b5\u00f2\u00c7\u008c\u00c78\u00dd\u00a8\u00e7\u0086\u00b9\u008e\u0015\u0092\u00b9\u00fc\u0086\u0083\u0080\u0011\u0092\u00bd\u00e6\u0088\u0098\u0097T\u00d1\u00b5\u00fa\u0093\u0088\u0089\u0000\u0008\u00f1\u00b2\u00f5\u0089\u008a\u0082N\u0092";
    int len = encoded.length();
    char size = '1';
    int pos = -1;
    while (true) {
      pos++;
      decoded[index++] = decodeString(decodeChars(encoded.substring(pos, pos + size)));
      if ((pos += size) >= len) {
        break;
      }
      size = encoded.charAt(pos);
    }
    labels = decoded;
  }

  public ChooserRenderer() {
    Font f = button.getFont();
    Font newFont = new java.awt.Font(f.getFontName(), Font.PLAIN, 10);
    button.setFont(newFont);
    button.setMargin(new Insets(0, 0, 0, 0));
  }

  @Override
  public Object getRendererComponent(AuthorInplaceContext aParam) {
    return button;
  }

  @Override
  public String getTooltipText(AuthorInplaceContext inplaceCtx, int mouseX, int mouseY) {
    AuthorElement elem = inplaceCtx.getElem();
    try {
      @SuppressWarnings("rawtypes")
      OperationGroup compareOp = ChooserSupport.resolveChooserNode(elem, ContentFlags.NO_CONTENT, false);
      if (compareOp==null) { return ""; }
      BooleanNodeValue matchValue = compareOp.findFirstMatch();
      if (matchValue!=null) {
        return labels[1]+matchValue.getName();
      } else {
        return labels[1]+compareOp.getDescription();
      }
    } catch (BadLocationException e) {
      e.printStackTrace();
      return "";
    }
  }

  @Override
  public RendererLayoutInfo getRenderingInfo(AuthorInplaceContext aParam) {
    java.awt.Dimension dim = new java.awt.Dimension(16, 16);
    button.setSize(dim);
    return new RendererLayoutInfo(button.getBaseline(dim.width, dim.height)+2,
        new ro.sync.exml.view.graphics.Dimension(dim.width, dim.height));
  }

  @Override
  public String getDescription() {
    return labels[0];
  }

  private static String decodeString(char[] decoded) {
    for (int i = 0, len = decoded.length; i < len; i++) {
      int key;
      switch (i % 7) {
        case 0: key = 178; break;
        case 1: key = 218; break;
        case 2: key = 148; break;
        case 3: key = 231; break;
        case 4: key = 237; break;
        case 5: key = 231; break;
        default: key = 116; break;
      }
      decoded[i] ^= key;
    }
    return new String(decoded).intern();
  }

  private static char[] decodeChars(String encoded) {
    char[] array = encoded.toCharArray ();
    if (array.length<2) {
      array[0] ^= 0x74;
    }
    return array;
  }

}
