/*
 * Radio menu item that pairs a DocumentToggleAction with a label and description. Its text, built
 * by toString, is the label, a separator, and the description, which is shortened when it runs
 * long. A null option marks the editor's no-value entry. Outside the class, items are made only
 * through the constructor that takes a PlaceholderTag.
 */
package com.lorsatia.oxygen_plugin.attrmenu;

import javax.swing.JRadioButtonMenuItem;

import com.lorsatia.oxygen_plugin.group.DocumentToggleAction;

class OptionMenuItem extends JRadioButtonMenuItem {

  private static final long serialVersionUID = 1L;
  /**
   * Null for the entry that removes the attribute.
   */
  private final DocumentToggleAction option;
  private final String label;
  private final String description;

  private static final String[] strings = {xorDecode(xorChars("")),xorDecode(xorChars("")),xorDecode(xorChars("")),};

  private OptionMenuItem (DocumentToggleAction option, String label, String description) {
    this.option = option;
    this.label = label;
    this.description = description;
    // Set only after the fields are assigned, because toString reads them.
    super.setText (this.toString ());
    // The tooltip keeps the full description even when the menu text is shortened.
    super.setToolTipText (description == null? strings[0] : description);
  }
  
  public String getLabel () {
    return this.label;
  }
  
  public String getDescription () {
    return this.description;
  }

  @Override
  public String toString () {
    // A description longer than 25 characters keeps its first 22 characters plus strings[1]. For
    // example, a 30-character description shows 22, while one of exactly 25 shows whole. A null
    // description is replaced by strings[0].
    StringBuilder text = new StringBuilder ();
    text.append (this.label);
    text.append (strings[2]);
    if (this.description == null) {
      text.append (strings[0]);
      return text.toString ();
    }
    text.append ("");
    if (this.description.length () > 25) {
      text.append (this.description.substring (0, 22));
      text.append (strings[1]);
      if (ToggleNodeAction.flag) text.append (this.description);
    }
    else {
      text.append (this.description);
    }
    text.append ("");
    return text.toString();
  }

  public DocumentToggleAction getOption () {
    return option;
  }

  /**
   * The tag is not read and only selects this overload; AttributeInplaceEditor passes null.
   */
  OptionMenuItem (DocumentToggleAction option, 
      String label, String description, 
      PlaceholderTag constructorTag
      ) {
    this (option, label, description);
  }

// ===================================================
    private static char[] xorChars(String string) {
        final char[] chars = string.toCharArray();
        if (chars.length < 2) { chars[0] ^= 'I'; return chars; }
        return chars;
    }
// -------------------------------------------------------
    private static String xorDecode(char[] mask) {
        int a;
        int b = (a = mask.length);
        final char[] chars = mask;

        for (int i = 0; b > i; ++i) {
            switch (i%5) {
                case 0: a = 'g'; break;
                case 1: a = 0x01; break;
                case 2: a = 'l'; break;
                case 3: a = 0x3b; break;
                default: a = 'I';
            }
            chars[i] ^= a;
        }
        return new String(chars).intern();
    }
}
