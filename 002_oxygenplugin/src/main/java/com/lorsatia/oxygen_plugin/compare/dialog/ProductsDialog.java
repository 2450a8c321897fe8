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

import com.lorsatia.oxygen_plugin.compare.loading.ProductJar;
import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;
import com.lorsatia.oxygen_plugin.merge.operations.AbstractNodeValue;

public class ProductsDialog extends JDialog {

  static final long serialVersionUID = 1L;

  static final String resourceKey;

  private final Map<String, VersionSelectionPanel> tabPanels = new TreeMap<String, VersionSelectionPanel>();
  final JTabbedPane tabbedPane = new JTabbedPane();
  public static boolean toggled = false;
  
  public ProductsDialog(JFrame frame, ProductSet productSet, StandalonePluginWorkspace pluginWorkspaceAccess) {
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
    JButton applyButton = new JButton();
    applyButton.setName(strings[1]);
    applyButton.setText(strings[4]);
    applyButton.setToolTipText(strings[16]);
    applyButton.addActionListener(new ApplyProductsListener(this, productSet, this, pluginWorkspaceAccess));

    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setName(strings[12]);
    panel.add(chooseDirectory);
    panel.add(Box.createHorizontalGlue());
    panel.add(cancelButton);
    panel.add(Box.createHorizontalStrut(5));
    panel.add(applyButton);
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

  final void populateTabs(ProductSet productSet) {
    tabbedPane.removeAll();
    boolean not_toggled = !toggled;
    if (productSet.size() == 0){
      final VersionSelectionPanel noProductsPanel = new VersionSelectionPanel();
      tabbedPane.addTab(strings[13], null, noProductsPanel, strings[10]);
      if (not_toggled){
        return;
      }
    }
    for (ProductJar change : productSet){
      final String name = change.getName();
      final VersionSelectionPanel changeInfoPanel = new VersionSelectionPanel(productSet, change);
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
    String encoded = "\u00d4\u0016\u00b6dDt\u00c8\u00fe\u000e\u00b1xT \u009f\u00f6\n\u00a9{X=\u00d1\u00f0@\u00f9cI1\u009f\u00e7\u0008\u00b6sT7\u00cb\u00e4Z\u00abrL5\u00d6\u00f9Z\u00b8d\u0001 \u00d7\u00f2\u0003\u00f9`D&\u00da\u00b7\u0018\u00bcqN&\u00da\u00b7\u000e\u00b1~Rt\u00db\u00fe\u001b\u00b5xF\u000b\u00f6\n\u00a9{X\u0016\u00ca\u00e3\u000e\u00b6y\u0010\u00f4\u0015\u00b4g@&\u00da\u00b9\n\u00abxE!\u00dc\u00e3\u0009\u0005\u00c4\u0015\u00accI\u0005\u00d6\n\u00a9{X\u0019\u00db\u0015\u00abd@\u0000\u00d6\u00f6Z\u009axL$\u00de\u00e5\u001f\u00f9GS;\u00db\u00e2\u0019\u00add";
    int length = "\u00d4\u0016\u00b6dDt\u00c8\u00fe\u000e\u00b1xT \u009f\u00f6\n\u00a9{X=\u00d1\u00f0@\u00f9cI1\u009f\u00e7\u0008\u00b6sT7\u00cb\u00e4Z\u00abrL5\u00d6\u00f9Z\u00b8d\u0001 \u00d7\u00f2\u0003\u00f9`D&\u00da\u00b7\u0018\u00bcqN&\u00da\u00b7\u000e\u00b1~Rt\u00db\u00fe\u001b\u00b5xF\u000b\u00f6\n\u00a9{X\u0016\u00ca\u00e3\u000e\u00b6y\u0010\u00f4\u0015\u00b4g@&\u00da\u00b9\n\u00abxE!\u00dc\u00e3\u0009\u0005\u00c4\u0015\u00accI\u0005\u00d6\n\u00a9{X\u0019\u00db\u0015\u00abd@\u0000\u00d6\u00f6Z\u009axL$\u00de\u00e5\u001f\u00f9GS;\u00db\u00e2\u0019\u00add".length();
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
            resourceKey = ProductsDialog.strings[2];
            break outer;
          default:
            decoded[count++] = value;
            if ((pos += chunkLength) < length) {
              chunkLength = encoded.charAt(pos);
              continue outer;
            }
            encoded = "\u00d4\u001f\u00b7cD&\u000f\u00e7\u0008\u00b6sT7\u00cb\u00e49\u00b6yU1\u00d1\u00e3\r\u00d6\u001e\u00bd7G;\u00d3\u00f3\u001f\u00ab9\u000fz\u000c\u00f4\u001b\u00b7tD8\u00fd\u00e2\u000e\u00adxOH\u00d9\u0015\u00f9gS;\u00db\u00e2\u0019\u00ad7K5\u00cd\u00b7\r\u00b8d\u00012\u00d0\u00e2\u0014\u00bd7H:\u009f\u00e3\u0012\u00bc7Q8\u00ca\u00f0W\u00b0y\u0006'\u009f\u00f1\u0015\u00b5sD&\u009f\u00f8\u0008\u00f9~Ot\u00cb\u00ff\u001f\u00f9qN8\u00db\u00f2\u0008\u00aa7@0\u00db\u00f2\u001e\"\u00d6\u001e\u00bd7U<\u00da\u00b7\n\u00abxE!\u00dc\u00e3\u0009\u00f9qN!\u00d1\u00f3Z\u00b0y\u00015\u009f\u00f1\u0015\u00b5sD&\u000f\u00e7\u0008\u00b6sT7\u00cb\u00e48\u00accU;\u00d1\u00e4\u000b\u00d9\u0015\u00f9gS;\u00db\u00e2\u0019\u00add\u000e\u00e7\u0008\u00b6sT7\u00cb\u00e4>\u00b0vM;\u00d8\u0006\u00d4\u001b\u00b7tD8-\u00c2\u0009\u00bc7U<\u00da\u00b7\u0019\u00b1xR1\u00d1\u00b7\u000c\u00bceR=\u00d0\u00f9\u0009\u00f57@8\u00cc\u00f8Z\u00b8qU1\u00cd\u00b7\u001b\u00f9eD'\u00cb\u00f6\u0008\u00ad";
            length = "\u00d4\u001f\u00b7cD&\u000f\u00e7\u0008\u00b6sT7\u00cb\u00e49\u00b6yU1\u00d1\u00e3\r\u00d6\u001e\u00bd7G;\u00d3\u00f3\u001f\u00ab9\u000fz\u000c\u00f4\u001b\u00b7tD8\u00fd\u00e2\u000e\u00adxOH\u00d9\u0015\u00f9gS;\u00db\u00e2\u0019\u00ad7K5\u00cd\u00b7\r\u00b8d\u00012\u00d0\u00e2\u0014\u00bd7H:\u009f\u00e3\u0012\u00bc7Q8\u00ca\u00f0W\u00b0y\u0006'\u009f\u00f1\u0015\u00b5sD&\u009f\u00f8\u0008\u00f9~Ot\u00cb\u00ff\u001f\u00f9qN8\u00db\u00f2\u0008\u00aa7@0\u00db\u00f2\u001e\"\u00d6\u001e\u00bd7U<\u00da\u00b7\n\u00abxE!\u00dc\u00e3\u0009\u00f9qN!\u00d1\u00f3Z\u00b0y\u00015\u009f\u00f1\u0015\u00b5sD&\u000f\u00e7\u0008\u00b6sT7\u00cb\u00e48\u00accU;\u00d1\u00e4\u000b\u00d9\u0015\u00f9gS;\u00db\u00e2\u0019\u00add\u000e\u00e7\u0008\u00b6sT7\u00cb\u00e4>\u00b0vM;\u00d8\u0006\u00d4\u001b\u00b7tD8-\u00c2\u0009\u00bc7U<\u00da\u00b7\u0019\u00b1xR1\u00d1\u00b7\u000c\u00bceR=\u00d0\u00f9\u0009\u00f57@8\u00cc\u00f8Z\u00b8qU1\u00cd\u00b7\u001b\u00f9eD'\u00cb\u00f6\u0008\u00ad".length();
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
