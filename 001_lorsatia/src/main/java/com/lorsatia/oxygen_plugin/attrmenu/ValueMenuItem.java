/*
 * Radio menu item holding a label and tooltip, with text built by toString in the same way as
 * OptionMenuItem. When the label is null and ToggleNodeAction.flag is clear, the text is just the
 * tooltip. Outside the class, it is created only through the constructor that takes an
 * EmptyMarker.
 */
package com.lorsatia.oxygen_plugin.attrmenu;

import javax.swing.JRadioButtonMenuItem;

class ValueMenuItem extends JRadioButtonMenuItem {

  private static final long serialVersionUID = 1L;
  private final String label;
  private final String tooltip;
  private static final String[] strings = {xorDecode(xorChars("")),xorDecode(xorChars("")),xorDecode(xorChars("")),};


  private ValueMenuItem (String label, String tooltip) {
    this.label = label;
    this.tooltip = tooltip;
    super.setText (this.toString ());
    // Falls back to strings[0] when no tooltip is given; the text itself was set from toString
    // just before.
    super.setToolTipText (tooltip == null? strings[0] : tooltip);
  }

  public String getLabel () {
    return this.label;
  }
  
  public String getTooltip () {
    return this.tooltip;
  }
  
  @Override
  public String toString () {
    // With no label and the flag clear, the text is only the tooltip, which may itself be null.
    if (this.label == null) {
      if (!ToggleNodeAction.flag) return this.tooltip;
    }
    StringBuilder text = new StringBuilder ();
    text.append (this.label);
    text.append (strings[2]);
    if (this.tooltip == null) {
      text.append (strings[0]);
      return text.toString ();
    }
    text.append ("");
    // Same cut as OptionMenuItem: a 40-character tooltip shows its first 22 characters followed by
    // strings[1].
    if (this.tooltip.length () > 25) {
      text.append (this.tooltip.substring (0, 22));
      text.append (strings[1]);
      if (ToggleNodeAction.flag) text.append (this.tooltip);
    }
    else {
      text.append (this.tooltip);
    }
    text.append ("");
    return text.toString();
  }

  /**
   * The marker is not read; it only chooses this package-private overload.
   */
  ValueMenuItem (String label, String tooltip, EmptyMarker constructorTag) {
    this (label, tooltip);
  }

// ===================================================
    private static char[] xorChars(String string) {
        final char[] chars = string.toCharArray();
        if (chars.length < 2) { chars[0] ^= ')'; return chars; }
        return chars;
    }
// -------------------------------------------------------
    private static String xorDecode(char[] mask) {
        int a;
        int b = (a = mask.length);
        final char[] chars = mask;

        for (int i = 0; b > i; ++i) {
            switch (i%5) {
                case 0: a = 'e'; break;
                case 1: a = 'N'; break;
                case 2: a = 'f'; break;
                case 3: a = 0x5c; break;
                default: a = ')';
            }
            chars[i] ^= a;
        }
        return new String(chars).intern();
    }
}
