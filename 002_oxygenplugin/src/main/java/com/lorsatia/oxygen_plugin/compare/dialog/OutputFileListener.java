package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;

import com.lorsatia.oxygen_plugin.compare.loading.ProductJar;
import com.lorsatia.oxygen_plugin.compare.loading.FileLoadException;

class OutputFileListener implements ActionListener {

  final FileSelectionPanel panel;

  final JComboBox box;

  OutputFileListener(FileSelectionPanel panel, JComboBox box) {
    this.panel = panel;
    this.box = box;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    String s = box.getSelectedItem().toString();
    try {
      panel.entries.add(new ProductJar(new File(s)));
      box.setToolTipText(s);
    } catch (FileLoadException ex) {
      panel.workspace.showErrorMessage(messages[1] + s + messages[0] + ex);
    }
  }

  private static final String[] messages;
  static {
    String[] msgs = new String[2];
    String xorMsgs = "\u00de\u001f\u001b\u00a7^}\u0002\u00ac\u00b1\u00ba\u0091LvL\u00b7\u00ad\u00ff\u00c4Oa\u0003\u00a7\u00b0\u00f9\u0090\u001fy\r\u00b1\u00e5";
    int i = 0;
    // the first segment is 2 chars long, each further one is preceded by a char holding its length
    char j = (char) 2;
    char l = (char) 154;
    char m = (char) 228;
    char n = (char) 63;
    char o = (char) 19;
    char p = (char) 108;
    char q = (char) 195;
    char r = (char) 197;
    char s = (char) 154;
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
      if ((x += j) >= xorMsgs.length()) {
        break;
      }
      j = xorMsgs.charAt(x);
    }

    messages = msgs;
  }

}
