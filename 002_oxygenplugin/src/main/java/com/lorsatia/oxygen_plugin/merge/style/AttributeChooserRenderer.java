package com.lorsatia.oxygen_plugin.merge.style;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;

import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.editor.InplaceRendererAdapter;
import ro.sync.ecss.extensions.api.editor.RendererLayoutInfo;

public class AttributeChooserRenderer extends InplaceRendererAdapter {

  private JButton button = new JButton("@");

  private static final String[] labels;

  // decodes the labels: each chunk's size is stored in the character preceding it
  static {
    String[] decoded = new String[2];
    int index = 0;
    String encoded = "\u00f8\u0094Yd\u0013\u00e7s\u009b\u009eC\u007f\u0014\u00edo\u009b\u0093P+,\u00eds\u00c8\u009dbb\u0001\u00a2d\u00d7\u0099[n\u000e\u00f6!\u00da\u0088By\u0009\u00e0t\u00cf\u0099\u0016l\u0012\u00edt\u00cb\u008f0\u00f8\u0094Yd\u0013\u00e7!\u00cf\u0094S+\u0016\u00e7s\u00c8\u0095Ye\u0013\u00a2n\u00dd\u00dcBc\u0009\u00f1!\u00de\u0090Sf\u0005\u00ecu\u009c\u008f\u0016j\u0014\u00f6s\u00d2\u009eC\u007f\u0005\u00f1";
    int len = encoded.length();
    char size = '3';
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

  public AttributeChooserRenderer() {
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
  public String getTooltipText(AuthorInplaceContext inplaceCtx, int aMouseXtext, int aMouseYtext) {
    return labels[1];
  }

  @Override
  public RendererLayoutInfo getRenderingInfo(AuthorInplaceContext aParam) {
    java.awt.Dimension dim = new java.awt.Dimension(16, 16);
    button.setSize(dim);
    return new RendererLayoutInfo(button.getBaseline(dim.width, dim.height)+2, new ro.sync.exml.view.graphics.Dimension(dim.width, dim.height));
  }

  @Override
  public String getDescription() {
    return labels[0];
  }

  private static String decodeString(char[] decoded) {
    for (int i = 0, len = decoded.length; i < len; i++) {
      int key;
      switch (i % 7) {
        case 0: key = 187; break;
        case 1: key = 252; break;
        case 2: key = 54; break;
        case 3: key = 11; break;
        case 4: key = 96; break;
        case 5: key = 130; break;
        default: key = 1; break;
      }
      decoded[i] ^= key;
    }
    return new String(decoded).intern();
  }

  private static char[] decodeChars(String encoded) {
    char[] array = encoded.toCharArray ();
    if (array.length<2) {
      array[0] ^= 1;
    }
    return array;
  }

}
