/*
 * Shows a button's border only while the pointer is over it, and only if the button is enabled at
 * entry; leaving always hides it.
 */
package com.lorsatia.oxygen_plugin.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class HoverBorderListener extends MouseAdapter {
  final JButton button;
  final ButtonToolbar toolbar;

  HoverBorderListener(ButtonToolbar buttonToolbar, JButton button) {
    this.toolbar = buttonToolbar;
    this.button = button;
  }

  public void mouseEntered(MouseEvent me) {
    if (button.isEnabled()) {
      button.setBorderPainted(true);
    }
  }

  public void mouseExited(MouseEvent me) {
    // Clears the border without checking isEnabled, so a border shown before the button was
    // disabled still goes away.
    button.setBorderPainted(false);
  }
}
