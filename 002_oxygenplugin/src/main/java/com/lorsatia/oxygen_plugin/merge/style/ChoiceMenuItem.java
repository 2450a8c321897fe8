package com.lorsatia.oxygen_plugin.merge.style;

import com.lorsatia.oxygen_plugin.merge.operations.DefaultNodeValue;

import javax.swing.JRadioButtonMenuItem;

/**
 * A radio menu item holding one option value together with its label and tooltip.
 */
class ChoiceMenuItem extends JRadioButtonMenuItem {

	private static final long serialVersionUID = 1L;
	
	private final DefaultNodeValue option;
	
  private final String label;
  
	private final String tooltip;

  private static final String[] labels;

  // decodes the labels: each chunk's size is stored in the character preceding it
  static {
    String[] decoded = new String[3];
    int index = 0;
    String encoded = "\u00c1\u00e8:\u0001\u00bb\u0012\u00c7\u00a7`\u00af\u000c\u00fe\u0016\u009a\u00b2q\u00fb\u001f\u00f5\u0007\u008a\u00a8`\u00f2";
    int len = encoded.length();
    char size = '\u0003';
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

	private ChoiceMenuItem(DefaultNodeValue userOp, String userOptionText, String userTooltip) {
		option = userOp;
		label = userOptionText;
		tooltip = userTooltip;
    super.setText(toString());
    super.setToolTipText(tooltip==null ? labels[2] : userTooltip);
	}

	public String getChoiceLabel() { return label; }
	
	public String getTooltip() { return tooltip; }
	
	@Override
	public String toString() {
	  final boolean verbose = ChooserSupport.verbose;
	  final StringBuilder result = new StringBuilder();
	  result.append(label);
	  result.append(labels[1]);
	  if (tooltip==null) {
	    result.append(labels[2]);
	    return result.toString();
	  }
	  result.append("(");
	  if (tooltip.length()>25) {
	    result.append(tooltip.substring(0, 22));
	    result.append(labels[0]);
	    if (verbose) {
	      result.append(tooltip);
	    }
	  } else {
	    result.append(tooltip);
	  }
	  result.append(")");
	  return result.toString();
	}
	
	public DefaultNodeValue getOption() {
		return option;
	}

	ChoiceMenuItem(DefaultNodeValue userOp, String userOptionText, String userTooltip, PlaceholderTag tag) {
		this(userOp, userOptionText, userTooltip);
	}

  private static String decodeString(char[] decoded) {
    for (int i = 0, len = decoded.length; i < len; i++) {
      int key;
      switch (i % 7) {
        case 0: key = 239; break;
        case 1: key = 198; break;
        case 2: key = 20; break;
        case 3: key = 219; break;
        case 4: key = 126; break;
        case 5: key = 151; break;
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
