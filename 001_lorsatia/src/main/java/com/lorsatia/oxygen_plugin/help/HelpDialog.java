/*
 * Builds a single shared help dialog with two tabs placed at the bottom and a close button. show
 * creates it on first use from a DirectoryNode over the application location and the given items,
 * then keeps it in a static field. Later calls only make that same dialog visible again, so items
 * passed after the first call are ignored. The first tab holds markup built by buildText and the
 * second a file read from beside the application, both as FileContentPane instances smaller than
 * the fixed-size dialog.
 */
package com.lorsatia.oxygen_plugin.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import com.lorsatia.oxygen_plugin.util.AppLocation;
import com.lorsatia.oxygen_plugin.util.WrapOptions;

public class HelpDialog extends JDialog {

  private static final long serialVersionUID = 1L;
  
  // Decoding of the string table: single characters get an extra mask,
  // then every character is XORed with a rotating key.
  private static char[] prepare(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 8;
    return chars;
    }

  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 99;
          break;
        case 1:
          key = 100;
          break;
        case 2:
          key = 11;
          break;
        case 3:
          key = 44;
          break;
        default:
          key = 8;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
    }
    
  private static final String[] strings = { 
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    };



  // PROPERTIES 

  private static final Dimension dialogSize = new Dimension(550, 300);

  private static final Dimension smallSize = new Dimension(500, 280);

  /**
   * Empty list used by show(JFrame), so the directory node is built with no extra items.
   */
  private static final List<FileNode> items;

  private static HelpDialog instance;

  /**
   * Built once at class load and shared by every buildText call to render nodes.
   */
  private static final MarkupWriter markupWriter = FileNode.createWriter(
      new WrapOptions(50,
          null, strings[13],
          0, 2));
  

  static {
    items = new ArrayList<>(0);
  }
  
  // PRIVATE CONSTRUCTOR
  
  private HelpDialog(JFrame parent) {
    this(parent, null);
  }
  
  private HelpDialog(JFrame parent, DirectoryNode files) {
    super(parent, strings[6]);
    
    JPanel bottomPanel = new JPanel();
    FileContentPane mainHelp = new FileContentPane(buildText(files), smallSize);
    FileContentPane imagesHelp = new FileContentPane(getHelpFolder(), smallSize);

    // Tab Text
    mainHelp.setName(strings[4]);
    imagesHelp.setName(strings[5]);
    JTabbedPane tabs = new JTabbedPane();
    tabs.setTabPlacement(JTabbedPane.BOTTOM);
    // JTabbedPane.add(Component) takes each tab's title from the component name, so the names must
    // be set before the panes are added.
    tabs.add(mainHelp);
    tabs.add(imagesHelp);

    JButton closeButton = new JButton();
    closeButton.setText(strings[2]);
    closeButton.addActionListener(new CloseDialogListener(this, this));

    bottomPanel.setLayout(new BorderLayout());
    bottomPanel.add(closeButton, strings[3]);

    JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.add(tabs, strings[7]);
    contentPane.add(bottomPanel, strings[1]);
    contentPane.setOpaque(true);
    setContentPane(contentPane);
    // The size is set before setLocationRelativeTo because centering on the parent uses the
    // dialog's current size.
    setSize(dialogSize);
    setResizable(false);
    setLocationRelativeTo(parent);
    // The constructor shows the dialog itself, so a freshly built instance is already visible when
    // show returns it.
    setVisible(true);
  }
  
  // PRIVATE METHODS

  private String buildText(DirectoryNode files) {
    // Wraps the body between the opening fragments strings[11] and strings[9] and the closing
    // strings[8]. A null directory gives strings[10] as the body, and a directory without children
    // is rendered whole by toMarkup. Both branches close the text and return early when
    // FileNode.toggle was false on entry. Otherwise the directory's own markup, strings[12], then
    // each child's markup followed by strings[13] form the body.
    boolean flag = FileNode.toggle;
    StringBuilder sb = new StringBuilder();
    sb.append(strings[11]);
    sb.append(strings[9]); 
    if (files == null) {
      sb.append(strings[10]);
      if (!flag) {
        sb.append(strings[8]);
        return sb.toString();
      }
    }
    if (files.getChildCount() == 0) { 
      sb.append(files.toMarkup(markupWriter));
      if (!flag) {
        sb.append(strings[8]);
        return sb.toString();
      }
    }
    files.appendMarkup(sb, markupWriter); 
    sb.append(strings[12]);
    for (FileNode item : files) {
      item.appendMarkup(sb, markupWriter);
      sb.append(strings[13]);
      if (flag)
        continue;
      if (flag)
        break;
    }
    sb.append(strings[8]);
    return sb.toString();
  }
    
  private File getHelpFolder() {
    // Resolves a name from the string table against the parent directory reported by AppLocation.
    File dir= AppLocation.instance.getParentDirectory();
    return new File(dir, strings[0]);
  }

  // PUBLIC METHODS
  
  public static HelpDialog show(JFrame parent) {
    return show(parent, items);
  }

  public static HelpDialog show(JFrame parent, Iterable<? extends FileNode> items) {
    // The location and items are read only here, on the call that creates the dialog.
    if (instance == null) {
      File resources = AppLocation.instance.getLocation();
      DirectoryNode files = new DirectoryNode(resources, items);
      instance = new HelpDialog(parent, files);
      boolean flag = FileNode.toggle;
      if (flag) {
        instance.setVisible(true );
      }
    }
    else {
      instance.setVisible(true);
    }
    return instance;
  }

}
