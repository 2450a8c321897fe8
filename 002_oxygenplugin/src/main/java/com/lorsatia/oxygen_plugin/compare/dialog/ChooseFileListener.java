package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.MutableComboBoxModel;

import com.lorsatia.oxygen_plugin.compare.loading.ComparisonSide;
import com.lorsatia.oxygen_plugin.compare.loading.OutputMode;
import com.lorsatia.oxygen_plugin.util.FileOrUrl;

class ChooseFileListener implements ActionListener {

  ComparePanel panel;

  ComparisonSide side;

  JComboBox selectBox;

  ChooseFileListener(ComparePanel panel, ComparisonSide side, JComboBox selectBox) {
    this.panel = panel;
    this.side = side;
    this.selectBox = selectBox;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    OutputMode outputMode = panel.state.getCompareMode();
    File selectedFile = null;
    if (side == ComparisonSide.OUTPUT && outputMode == OutputMode.FOLDER) {
      selectedFile = panel.workspace.chooseDirectory();
    } else {
      selectedFile = panel.workspace.chooseFile(filterNames[7],
          new String[] { "xml", filterNames[0], filterNames[5], filterNames[1], filterNames[3],
              filterNames[6], filterNames[2], filterNames[8] }, filterNames[4],
          (side == ComparisonSide.OUTPUT));
    }

    if (selectedFile != null) {
      FileOrUrl newFile = new FileOrUrl(selectedFile);
      MutableComboBoxModel selectionBoxModel = (MutableComboBoxModel) selectBox.getModel();
      addToRecentFiles(newFile, side);
      selectionBoxModel.setSelectedItem(newFile);
    }
  }

  // add to head of recent file list and recent files combos
  private void addToRecentFiles(FileOrUrl file, ComparisonSide side) {
    int idx = panel.recentFiles.indexOf(file);
    if (idx >= 0) {
      panel.recentFiles.remove(idx);
    } else {
      for (MutableComboBoxModel model : panel.models) {
        model.addElement(file);
      }
    }
    panel.recentFiles.addFirst(file);
  }

  private static final String[] filterNames;
  static {
    String[] msgs = new String[9];
    // two encoded blocks; in each, every segment after the first is preceded by a char holding its length
    String xorMsgs = "\u00bbg<\u0004\u00bbg4_\u0004\u00ab`5G\u0005\u00bb|,F#\r\u009bY\u0014\u000b+\u0087\u00d0\u00b6y=E;\u009b\u0003\u00bbg4\u0003\u00b0b?";
    int i = 0;
    char j = (char) 3;
    char l = (char) 179;
    char m = (char) 195;
    char n = (char) 20;
    char o = (char) 88;
    char p = (char) 43;
    char q = (char) 79;
    char r = (char) 232;
    char s = (char) 179;
    boolean lastBlock = false;
    int x = -1;
    while (true) {
      x++;
      char[] array = (xorMsgs.substring(x, (x + j))).toCharArray();
      char cipherS;
      if (array.length < 2)
        array[0] ^= l;
      int n_s = array.length;
      for (int j_x = 0; j_x < n_s; j_x++) {
        char cipherChar = array[j_x];
        switch (j_x % 7) {
        case 0:
          cipherS = m;
          break;
        case 1:
          cipherS = n;
          break;
        case 2:
          cipherS = o;
          break;
        case 3:
          cipherS = p;
          break;
        case 4:
          cipherS = q;
          break;
        case 5:
          cipherS = r;
          break;
        default:
          cipherS = s;
        }
        array[j_x] = (char) (cipherChar ^ cipherS);
      }

      msgs[i] = (new String(array)).intern();
      i++;
      if ((x += j) < xorMsgs.length()) {
        j = xorMsgs.charAt(x);
        continue;
      }
      if (lastBlock) {
        break;
      }
      xorMsgs = "\u0080|7D<\u008d\u0093\u00a5}4N\u0004\u00a7},J";
      j = (char) 11;
      x = -1;
      lastBlock = true;
    }

    filterNames = msgs;
  }

}
