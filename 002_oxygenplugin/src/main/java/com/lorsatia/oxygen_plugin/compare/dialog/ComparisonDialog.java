package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

import com.lorsatia.oxygen_plugin.compare.loading.Change;
import com.lorsatia.oxygen_plugin.compare.loading.ChangeRelations;
import com.lorsatia.oxygen_plugin.merge.dxml_cmp_op_operations.AbstractNodeValue;

public class ComparisonDialog extends JDialog {

  static final long serialVersionUID = 1L;

  static final String resourceKey;

  private final Map<String, ChangeSelectionPanel> tabPanels = new TreeMap<String, ChangeSelectionPanel>();
  final JTabbedPane tabbedPane = new JTabbedPane();
  public static boolean toggled = false;
  
  public ComparisonDialog(JFrame frame, ChangeRelations productSet, StandalonePluginWorkspace pluginWorkspaceAccess) {
    super(frame, strings[5]);
    setName(strings[14]);
    populateTabs(productSet);

    JPanel panel = new JPanel();

    JButton chooseDirectory = new JButton(strings[8]);
    chooseDirectory.setToolTipText(strings[11]);
    chooseDirectory.addActionListener(new ChooseDirectoryListener(this,pluginWorkspaceAccess,productSet));

    JButton cancelButton = new JButton();
    cancelButton.setName(strings[9]);
    cancelButton.setText(strings[15]);
    cancelButton.setToolTipText(strings[0]);
    cancelButton.addActionListener(new CloseDialogListener(this,productSet, this));
    addWindowListener(new ProductsWindowCloseListener(this, productSet));

    boolean wasToggled = toggled;
    JButton bCompare = new JButton();
    bCompare.setName(strings[1]);
    bCompare.setText(strings[4]);
    bCompare.setToolTipText(strings[16]);
    bCompare.addActionListener(new ApplyProductsListener(this, productSet, this, pluginWorkspaceAccess));

    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setName(strings[12]);
    panel.add(chooseDirectory);
    panel.add(Box.createHorizontalGlue());
    panel.add(cancelButton);
    panel.add(Box.createHorizontalStrut(5));
    panel.add(bCompare);
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.setName(strings[7]);
    contentPane.add(tabbedPane, strings[6]);
    contentPane.add(panel, strings[3]);

    contentPane.setOpaque(true);
    this.setContentPane(contentPane);

    this.setSize(new Dimension(600, 350));
    this.setResizable(false);
    this.setLocationRelativeTo(frame);
    this.setVisible(true);
    if (AbstractNodeValue.controlFlag != 0){
      toggled = !wasToggled;
    }
  }

  final void populateTabs(ChangeRelations productSet) {
    tabbedPane.removeAll();
    boolean not_toggled = !toggled;
    if (productSet.size() == 0){
      final ChangeSelectionPanel noProductsPanel = new ChangeSelectionPanel();
      tabbedPane.addTab(strings[13], null, noProductsPanel, strings[10]);
      if (not_toggled){
        return;
      }
    }
    for (Change change : productSet){
      final String name = change.getName();
      final ChangeSelectionPanel changeInfoPanel = new ChangeSelectionPanel(productSet, change);
      tabbedPane.addTab(name, null, changeInfoPanel, change.getDescription());
      tabPanels.put(name, changeInfoPanel);
      if (!not_toggled){
        break;
      }
    }
  }
  
  private final static String strings[];

  // Decodes the string table used by this dialog.
  static {
    String[] decoded = new String[17];
    int count = 0;
    String encoded = "";
    int length = "".length();
    char chunkLength = 'K';
    int pos = -1;
    outer: while (true) {
      pos++;
      String chunk = encoded.substring(pos, pos + chunkLength);
      int state = -1;
      while (true) {
        String value = charsToString(stringToChars(chunk));
        switch (state) {
          case 0:
            decoded[count++] = value;
            if ((pos += chunkLength) < length) {
              chunkLength = encoded.charAt(pos);
              break;
            }
            strings = decoded;
            resourceKey = ComparisonDialog.strings[2];
            break outer;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < length) {
              chunkLength = encoded.charAt(pos);
              continue outer;
            }
            encoded = "";
            length = "".length();
            chunkLength = '\u0006';
            pos = -1;
            break;
        }
        pos++;
        chunk = encoded.substring(pos, pos + chunkLength);
        state = 0;
      }
    }
  }

private static char[]stringToChars(String text){
         char chars[] =text.toCharArray();if(chars.length<2){
             chars[0]^=6-6+191;
         }return chars;
     }
private static String charsToString(char[]toks){
         int num=toks.length;

         char[]buffer=toks ;
         for(int i=0; (num=num)>i;i++) {
           char[]target=buffer;
           int index=i;
             char c=target[index];

             switch(i % 7 )    {
             case 0:
                c=(char)(c^151);
                break;
                case 1:
               c=(char)(c^122);
                break;
                case 2:
               c=(char)(c^217);
                break;
                case 3:
               c=(char)(c^23);
                break;
                case 4:
               c=(char)(c^33);
                break;
                case 5:
               c=(char)(c^84);
                break;
                             default:
                c=(char)(c^191);
                 break;
             }
               target[index]=c;
         }return new String(buffer).intern();
     }
}
