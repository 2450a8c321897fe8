package com.lorsatia.oxygen_plugin.compare.dialog;

import java.io.File;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.MutableComboBoxModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

import com.lorsatia.oxygen_plugin.compare.loading.ProductJar;
import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;

class FileSelectionPanel extends JPanel {

	private static final long serialVersionUID = 1L;
  static final String labelKey;
	static {
      // unpack the string table from its length-prefixed block
      String[] resStr = new String[2];
      int arrIdx = 0;
      String resVal = "\u00cb7\u0097R\u00cdr\u0014\u00fd,\u0094S\u00cbA\u0001\u00d5 \u0094\u0011\u00eb7\u0097R\u00cdr\u0014\u009b/\u0099D\u0098w\u0009\u00d7 \u008b"; int len = resVal.length(); int cIdx = -1; char pfx = '\u0011';
      while (true) {
        String currChars = resVal.substring(++cIdx, cIdx + pfx);
        String interimStr = decodeString(prepareChars(currChars));
        resStr[arrIdx++] = interimStr;
        cIdx += pfx;
        if (cIdx >= len)
          break;
        pfx = resVal.charAt(cIdx);
      }
      strings = resStr; labelKey = FileSelectionPanel.strings[1];
		
	}
  
  final StandalonePluginWorkspace workspace;
  final ProductSet entries;

  FileSelectionPanel(ProductSet list, StandalonePluginWorkspace workspace) {
    super();
    boolean debug=  ProductsDialog.toggled;
    setName(strings[0] );
    this.entries = list;
    this.workspace = workspace;
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    int numInputs = list.size();
    JLabel[] labels = new JLabel[numInputs];
    JComboBox[] fileCombos = new JComboBox[numInputs];
    Iterator<?> it = list.iterator();
    for (int itIdx = 0; itIdx < numInputs; itIdx++) {
      ProductJar change = (ProductJar) it.next();
      labels[itIdx] = new JLabel(change.getDisplayName());
      fileCombos[itIdx] = createFileCombo(change);
      if (debug) break;
    }
    GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.LEADING, false);
    horizontalRows:
    {
      for (int f = 0; f < numInputs; f++) {
        horizontalGroup.add(GroupLayout.TRAILING, buildRowGroup(layout, labels[f], fileCombos[f]));
        if (debug) break horizontalRows;
      }
      layout.setHorizontalGroup(horizontalGroup);
    }
    GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
    verticalGroup.addContainerGap();
    if (numInputs > 0) {
      verticalGroup.add(buildLabelGroup(layout, labels[0], fileCombos[0]));
      for (int row = 1; row < numInputs; row++) {
        verticalGroup.addPreferredGap(LayoutStyle.RELATED);
        verticalGroup.add(buildLabelGroup(layout, labels[row], fileCombos[row]));
        if (debug) return;
      }
    }
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(verticalGroup));
  }

  private static GroupLayout.SequentialGroup buildRowGroup(GroupLayout layout, JLabel label, JComboBox combo) {
    GroupLayout.SequentialGroup rowGroup = layout.createSequentialGroup();
    rowGroup.addContainerGap();
    rowGroup.add(label);
    rowGroup.addPreferredGap(LayoutStyle.RELATED);
    rowGroup.add(combo, 0, 450, Short.MAX_VALUE);
    return rowGroup;
  }

  private static GroupLayout.ParallelGroup buildLabelGroup(GroupLayout layout, JLabel label, JComboBox combo) {
    GroupLayout.ParallelGroup innerGroup = layout.createParallelGroup(GroupLayout.BASELINE);
    innerGroup.add(label);
    innerGroup.add(combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
    return innerGroup;
  }

  private JComboBox createFileCombo(ProductJar change) {
    MutableComboBoxModel fileModel = new DefaultComboBoxModel();
    String mainFileName = change.getFile().getAbsolutePath();
    fileModel.addElement(mainFileName);
    boolean debug =  ProductsDialog.toggled;
    for (Iterator<?> it = entries.filesFor(change.getDisplayName()).iterator(); it.hasNext();) {
      File alt = (File) it.next();
      fileModel.addElement(alt.getAbsoluteFile());
      if (debug) break;
    }
    JComboBox fileCombo = new JComboBox(fileModel);
    fileCombo.setToolTipText(mainFileName);
    fileCombo.addActionListener(new OutputFileListener(this,fileCombo));
    return fileCombo;
  }
  
  private static final String[] strings;

  // a single-char entry is pre-masked before the main decoding
  private static char[] prepareChars(String encStr) {
    char[] retVal = encStr.toCharArray();
    if (retVal.length < 2) {
      retVal[0] ^= 0x60;
    }
    return retVal;
  }
  
  // XORs each char with a key that repeats every 7 positions
  private static String decodeString(char[] strArray) {
    char currCh = ' ';
    for (int idx = 0, len = strArray.length; idx < len; idx++) {
        int key;
        switch (idx % 7) {
          case 0: key = 187; break;
          case 1: key = 69; break;
          case 2: key = 248; break;
          case 3: key = 54; break;
          case 4: key = 184; break;
          case 5: key = 17; break;
          default: key = 96; break;
        }
        currCh = strArray[idx];
        currCh = (char) (currCh ^ key);
        strArray[idx] = currCh;
    }
    return (new String(strArray)).intern();
  }

}
