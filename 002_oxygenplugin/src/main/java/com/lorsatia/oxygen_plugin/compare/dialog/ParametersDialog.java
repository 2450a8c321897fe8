package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;
import com.lorsatia.oxygen_plugin.merge.operations.AbstractNodeValue;

class ParametersDialog extends JDialog {
  static final long serialVersionUID = 1L;
  
  static final String resourceKey;
    static {
      // unpack the string table from its two length-prefixed blocks
      String[] resStr = new String[19];
      int arrIdx = 0;
      String resVal = "\u00cc\u00fc\u00f4\u000cR\u0012>\u00fa\u00bd\u00f2\u0008\u0000\u0007;\u00fa\u00e9\u00e7\u001b\u0001F0\u00f0\u00ef\u00a2\u001d\u001a\u0003v\u00f1\u00f8\u00fa\u001dR\u00059\u00f2\u00ed\u00e3\u001b\u001b\u00159\u00f1\u00ee\u00a2\u0008\u001c\u0002v\u00fc\u00f1\u00ed\u001a\u0017F\"\u00f7\u00f4\u00f1I\u0016\u000f7\u00f3\u00f2\u00e5I\u0010\u0009.\u00b1\u0012\u00fc\u00f2\u00ef\u0019\u0013\u00143\u00b1\u00ed\u00e3\u001b\u0013\u000b3\u00eb\u00f8\u00f0\u001a\u000c\u00fc\u00fc\u00ec\n\u0017\n\u0014\u00ea\u00e9\u00f6\u0006\u001c\u0002\u00d0\u00d6\u0008\u00f0\u00f6\u00c0\u001c\u0006\u00129\u00f1\u0010\u00ef\u00fc\u00f0\u0008\u001f\u0003\"\u00fa\u00ef\u00f1-\u001b\u0007:\u00f0\u00fa?\u00cc\u00f8\u00f6I\u0017\u00103\u00ed\u00e4\u00a2\u0019\u0013\u00147\u00f2\u00f8\u00f6\u000c\u0000F4\u00fe\u00fe\u00e9I\u0006\u0009v\u00f6\u00e9\u00f1I\u0016\u00030\u00fe\u00e8\u00ee\u001dR\u00107\u00f3\u00e8\u00e7IZ\r3\u00ef\u00e9\u00a2\u0006\u001c\u00053\u00bf\u00ee\u00e3\u001f\u0017\u0002\u007f\n\u00ec\u00fc\u00f4\u000c0\u0013\"\u00eb\u00f2\u00ec\u000c\u00cf\u00fc\u00f0\u0008\u001f\u0003\"\u00fa\u00ef\u00f1SR\u0005\u00cc\u00f2\u00f7\u001d\u001a\u0006\u00dc\u00f8\u00ec\u001d\u0017\u0014\u0006\u00dc\u00fc\u00ec\n\u0017\n,\u00cc\u00fc\u00f4\u000cR\u0012>\u00fa\u00bd\u00f2\u0008\u0000\u0007;\u00fa\u00e9\u00e7\u001b\u0001F0\u00f0\u00ef\u00a2\u001d\u001a\u0003v\u00f1\u00f8\u00fa\u001dR\u00059\u00f2\u00ed\u00e3\u001b\u001b\u00159\u00f1\u00ee\u0011\u00ef\u00fc\u00f0\u0008\u001f\u0003\"\u00fa\u00ef\u00f1*\u001d\u0008\"\u00fa\u00f3\u00f6\u0011\u00cd\u00f8\u00f1\u000c\u0006F\"\u00f0\u00bd\u00e6\u000c\u0014\u0007#\u00f3\u00e9\u00f1";  int len = resVal.length(); int cIdx = -1; char pfx = 'G';
      boolean lastBlock = false;
      while (true) {
        String currChars = resVal.substring(++cIdx, cIdx + pfx);
        String interimStr = ParametersDialog.decodeString(prepareChars(currChars));
        resStr[arrIdx++] = interimStr;
        cIdx += pfx;
        if (cIdx < len) {
          pfx = resVal.charAt(cIdx);
          continue;
        }
        if (lastBlock)
          break;
        resVal = "\u00ef\u00fc\u00f0\u0008\u001f\u0003\"\u00fa\u00ef\u00c0\u001c\u0006\u00129\u00f1\u00cd\u00e3\u0007\u0017\n.\u00dc\u00f1\u00ed\u001a\u0017Jv\u00f8\u00f2\u00eb\u0007\u0015F4\u00fe\u00fe\u00e9I\u0006\u0009v\u00eb\u00f5\u00e7I\u0002\u0007$\u00fe\u00f0\u00e7\u001d\u0017\u0014%\u00bf\u00f1\u00e3\u001a\u0006F%\u00fe\u00eb\u00e7\r\u000b\u00ed\u00f8\u00f1\u000c\u0006$#\u00eb\u00e9\u00ed\u0007\u0004\u00cc\u00fc\u00f4\u000c"; len = resVal.length(); cIdx = -1; pfx = '\u0014';
        lastBlock = true;
      }
      strings = resStr; resourceKey = ParametersDialog.strings[1];
  }
  
  ParametersDialog(final JDialog dialog, ComparisonState state, String pipelineTitle) {
    super(dialog,strings[8]+pipelineTitle);
    setName(strings[5]);
    boolean debug=  ProductsDialog.toggled;
    final CompareOptions opts = state.getPipeline();
    final int currentTab = state.getPhase();
    final PathNode tree = state.getTree();
    
    // phase 0 shows a single scrollable panel, other phases the tabbed view
    final JComponent mainPanel = currentTab == 0 ? new OptionPanel(state, tree) : new OptionTabs(state, tree);
    final JComponent centerPan = currentTab == 0 ? new JScrollPane(mainPanel) : mainPanel;
    final JPanel buttonPanel = new JPanel();

    JButton resetButton = new JButton();
    resetButton.setName(strings[17]);
    resetButton.setText(strings[14]);
    resetButton.setToolTipText(strings[6]);
    resetButton.addActionListener(new ResetListener(this,opts, mainPanel));

    JButton cancelButton = new JButton();
    cancelButton.setName(strings[2]);
    cancelButton.setText(strings[11]);
    cancelButton.setToolTipText(strings[16]);
    cancelButton.addActionListener(new RevertAndCloseListener(this,opts, mainPanel,this));
    
    addWindowListener(new PipelineWindowCloseListener(this, opts, mainPanel));

    JButton saveButton = new JButton();
    saveButton.setName(strings[7]);
    saveButton.setText(strings[18]);
    saveButton.setToolTipText(strings[12]);
    saveButton.addActionListener(new SaveListener(this, opts));

    JButton okButton = new JButton();
    okButton.setName(strings[4]);
    okButton.setText(strings[3]);
    okButton.setToolTipText(strings[0]);
    okButton.addActionListener(new SaveAndCloseListener(this, opts, this));

    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.setName(strings[15]);
    buttonPanel.add(saveButton);
    buttonPanel.add(Box.createHorizontalStrut(5));
    buttonPanel.add(resetButton);
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(cancelButton);
    buttonPanel.add(Box.createHorizontalStrut(5));
    buttonPanel.add(okButton);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    JPanel contents = new JPanel(new BorderLayout());
    contents.setName(strings[13]);
    contents.add(centerPan, strings[10]);
    contents.add(buttonPanel, strings[9]);

    contents.setOpaque(true);
    contents.validate();
    setContentPane(contents);

    setSize(new Dimension(800, 400));
    setResizable(true);
    setLocationRelativeTo(dialog);
    setVisible(true);
    if (debug) AbstractNodeValue.usageCount++;
  }
  
  private static final String[] strings;

  // a single-char entry is pre-masked before the main decoding
  private static char[] prepareChars(String encStr) {
    char[] retVal = encStr.toCharArray();
    if (retVal.length < 2) {
      retVal[0] ^= 0x56;
    }
    return retVal;
  }
  
  // XORs each char with a key that repeats every 7 positions
  private static String decodeString(char[] strArray) {
    char currCh = ' ';
    for (int idx = 0, len = strArray.length; idx < len; idx++) {
        int key;
        switch (idx % 7) {
          case 0: key = 159; break;
          case 1: key = 157; break;
          case 2: key = 130; break;
          case 3: key = 105; break;
          case 4: key = 114; break;
          case 5: key = 102; break;
          default: key = 86; break;
        }
        currCh = strArray[idx];
        currCh = (char) (currCh ^ key);
        strArray[idx] = currCh;
    }
    return (new String(strArray)).intern();
  }
}
