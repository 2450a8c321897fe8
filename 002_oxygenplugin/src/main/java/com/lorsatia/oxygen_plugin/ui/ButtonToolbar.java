package com.lorsatia.oxygen_plugin.ui;

import com.lorsatia.oxygen_plugin.merge.ChooserFactory;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

public class ButtonToolbar {

  List<JButton> buttons = new LinkedList<>();
  private List<JButton> registeredButtons = new LinkedList<>();


  /**
   * Registers a customizer that places the added buttons on the plugin's toolbar.
   * 
   * @param oxyWs The workspace to register the toolbar customizer with
   */
  public void installToolbar(StandalonePluginWorkspace oxyWs) {
    oxyWs.addToolbarComponentsCustomizer(new ToolbarCustomizer(this));
  }

  private void addButton(JButton button) { 
    buttons.add(button);
  }

  /**
   * Adds a button to the toolbar that, when clicked, will run the action associated with it.
   * 
   * @param buttonAction The action associated with this button.
   * @param buttonImageName The location of the image associated with this button.
   * @param iconText The textual description of the image.
   */
  public void addActionButton(Action buttonAction, String buttonImageName, String iconText) {
    JButton button = new JButton(buttonAction);
    button.addMouseListener(new HoverBorderListener(this, button));
    // Load the icon and set it as icon to the button; fall back to text if it cannot be read
    try {
      final ImageIcon icon = loadIcon(buttonImageName);

      // Set the button icon tool tip to have the best understandable text
      icon.setDescription(iconText);

      button.setBorderPainted(false);
      button.setIcon(icon);
      button.setToolTipText(iconText);

    }
    catch (IOException e) {
      button.setText(iconText);
    }
    addButton(button);
    registeredButtons.add(button);
  }

  private ImageIcon loadIcon(String buttonImageName) throws IOException {
    final InputStream iconStream = ChooserFactory.getResourceStream(ICON_PREFIX + buttonImageName, this);
    final Image image;
    try {
      image = ImageIO.read(iconStream);
    } finally {
      iconStream.close();
    }
    return new ImageIcon(image);
  }

  // Encoded icon path prefix, decoded by the routines below.
  private static final String ICON_PREFIX = xorDecode(toKeyChars("\u00cf\u00e6\u0014\u0087\u009c@\u00b3\u00cf"));

    private static char[] toKeyChars(String fileName) {
        char[] keyChars = fileName.toCharArray();
        if (keyChars.length < 2) keyChars[0] ^= 192;
        return keyChars;
    }

    private static String xorDecode(char[] keyChars) {
        int len = keyChars.length;
        for (int i = 0; i < len; i++) {
          keyChars[i] ^= keyValue(i);
        }
        return new String(keyChars).intern();
    }

    private static int keyValue(int offset) {
      int res;
      switch (offset % 7) {
      case 0: 
        res = 224;
        break;
      case 1: 
        res = 143;
        break;
      case 2:
        res = 121;
        break;
      case 3:
        res = 230;
        break;
      case 4:
        res = 251;
        break;
      case 5:
        res = 37;
        break;
      default:
        res = 192;
        break;
      }
      return res;
    }

}
