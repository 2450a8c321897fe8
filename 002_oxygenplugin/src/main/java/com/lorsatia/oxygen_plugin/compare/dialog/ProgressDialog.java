package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.lorsatia.oxygen_plugin.util.PluginConstants;

public class ProgressDialog extends JDialog implements PluginConstants {
  private static final long serialVersionUID = 1L;

  private final JProgressBar progressBar;
  private final JTextArea logArea;

  private boolean detailed = false;
  private boolean logging = false;

  // @formatter:off
  private static final String[] strings;

  // decodes the obfuscated string table
  static {
    String[] decoded = new String[3];
    int count = 0;
    String data = "\u00a0Xm\u00d5\u009f\u00d2\u0005\u00adRq\u00d5\u0092\u000c\u00a0Rn\u00d1\u009b\u00d2\u00a6\u008dZ-\u008f\u00d4";
    int dataLength = "\u00a0Xm\u00d5\u009f\u00d2\u0005\u00adRq\u00d5\u0092\u000c\u00a0Rn\u00d1\u009b\u00d2\u00a6\u008dZ-\u008f\u00d4".length();
    char chunkLength = '\u0006';
    int index = -1;
    while (true) {
      index++;
      decoded[count++] = decode(toChars(data.substring(index, index + chunkLength)));
      if ((index += chunkLength) >= dataLength) {
        break;
      }
      chunkLength = data.charAt(index);
    }
    strings = decoded;
  }
  // @formatter:on

  ProgressDialog(JFrame frame) {
    super(frame, strings[2]);
    progressBar = new JProgressBar();
    progressBar.setStringPainted(true);
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());

    if (detailed) {
      logArea = new JTextArea(5, 20);
      logArea.setMargin(new Insets(5, 5, 5, 5));
      logArea.setEditable(false);
      panel.add(progressBar, strings[1]);
      panel.add(new JScrollPane(logArea), strings[0]);
    } else {
      logArea = null;
      panel.add(progressBar, strings[0]);
    }

    panel.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
    setContentPane(panel);
    setSize(logArea == null ? new Dimension(300, 75) : new Dimension(300, 200));
    setResizable(false);
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  public void setDetailed(boolean detailed) {
    this.detailed = detailed;
  }

  public void setLogging(boolean logging) {
    this.logging = logging;
  }

  public boolean isDetailed() {
    return detailed;
  }

  public boolean isLogging() {
    return logging;
  }

  public void setTotal(int total) {
    progressBar.setMaximum(total);
    progressBar.setValue(0);
  }

  public void updateProgress(int total, 
                             int done, 
                             String message) {
    
    int midpoint = done + ((total - done) / 2);
    progressBar.setValue(midpoint);
    if (logArea != null && logging) {
      logArea.append(message + "\n");
    }
  }

  public void updateProgressAlways(int total, 
                             int done, 
                             String message) {
    
    int midpoint = done + ((total - done) / 2);
    progressBar.setValue(midpoint);
    if (logArea != null) {
      logArea.append(message + "\n");
    }
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0xcf;
    }
    return chars;
  }

  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 227;
          break;
        case 1:
          key = 61;
          break;
        case 2:
          key = 3;
          break;
        case 3:
          key = 161;
          break;
        case 4:
          key = 250;
          break;
        case 5:
          key = 160;
          break;
        default:
          key = 207;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
