package com.lorsatia.oxygen_plugin.compare.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;
import com.lorsatia.oxygen_plugin.compare.loading.CompareRequest;
import com.lorsatia.oxygen_plugin.util.ErrorReporter;
import com.lorsatia.oxygen_plugin.util.PluginConstants;

/**
 * A modal dialog for setting up a comparison, which is run once the dialog
 * has been closed.
 */
public class CompareDialog extends JDialog implements PluginConstants {
  private static final long serialVersionUID = 1L;

  /** Open the comparison dialog and, if all is well, perform the comparison. */
  public static void show(
      JFrame frame,
      StandalonePluginWorkspace pluginWS,
      CompareRequest request,
      String pipelineName) 
  {
    CompareDialog compareDialog = new CompareDialog(frame, pluginWS, request, pipelineName);
    ComparisonState state = compareDialog.state;
    if (state.isReady() && state.getOutputError() == null) {
      try {
        ProgressDialog progressDialog = new ProgressDialog(frame);
        CompareWorker compareTask = new CompareWorker(state, progressDialog);
        compareTask.execute();
      } catch (Throwable t) {
        new ErrorReporter().show(pluginWS, t);
      }
    }
  }
  
  JDialog dialog;
  final ComparisonState state;
  private final CompareOptions options;

  private CompareDialog(JFrame frame, StandalonePluginWorkspace pluginWS, 
      CompareRequest request, String pipelineName) 
  {
    super(frame, request.getTitle(pipelineName), true);
    this.setName(strings[1]);
    dialog = this;
    
    // setup our internal state and defaults
    try {
      options = CompareOptions.get(request, pipelineName, pluginWS);
    } catch (Error e1) {
      new ErrorReporter().show(pluginWS, e1);
      throw e1;
    }
    state = new ComparisonState(pluginWS, options);
    
    // create the user interface panels
    ComparePanel comparePanel = new ComparePanel(state);
    
    // buttons
    JButton cancelBtn = new JButton(strings[5]);
    cancelBtn.setName(strings[9]);
    cancelBtn.addActionListener(new CloseResultListener(this));
    addWindowListener(new WindowCloseListener(this));
    
    JButton updateParametersBtn = new JButton(strings[10]);
    try {
      if (options.getDefaultValues().isEmpty()) { // if no default values to set
        updateParametersBtn.setEnabled(false);    // disable button
      }
    } catch (Error e1) {
      throw e1;
    }
    updateParametersBtn.setName(strings[2]);
    updateParametersBtn.addActionListener(new OpenParametersListener(this, request, pipelineName, pluginWS));
    JButton compareBtn = new JButton(strings[11]); 
    compareBtn.setName(strings[8]);
    compareBtn.addActionListener(new ValidateInputsListener(this, pluginWS));
    comparePanel.setButton(compareBtn);

    // set up the button panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.setName(strings[4]);
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    buttonPanel.add(cancelBtn);
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(updateParametersBtn);
    buttonPanel.add(Box.createHorizontalStrut(10));
    buttonPanel.add(compareBtn);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 15, 15));
    
    // all the user interface components are added to a panel
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.setName(strings[3]);
    contentPanel.add(comparePanel, strings[6]);
    contentPanel.add(buttonPanel, strings[7]);
    contentPanel.setOpaque(true);
    
    // setting the panels contents and size
    setContentPane(contentPanel);
    Dimension comparePanelSize = comparePanel.getPreferredSize();
    Dimension buttonPanelSize = buttonPanel.getPreferredSize();
    int width;
    try {
      width = (comparePanelSize.width > buttonPanelSize.width) ? comparePanelSize.width : buttonPanelSize.width;
    } catch (Error e) {
      throw e;
    }
    int height = comparePanelSize.height + buttonPanelSize.height;
    setSize(width + 10, height + 25);
    setResizable(false);
    
    // launch the dialog
    setLocationRelativeTo(frame);
    setVisible(true);
  }
  static final String title;
  
  // @formatter:off
  private static final String[] strings;

  // decodes the obfuscated string table, which is stored in two parts
  static {
    String[] decoded = new String[12];
    int count = 0;
    String data = "\n\u009b&4\u0005&\u00efi\u009d%4\u0011 \u00f9\r*\u009b&4\u0005&\u00ef\r\u009d*(\u000b3\u00109\u00959%\u00091\u00fe,\u00868\u0006\u0011 \u00fe&\u009a\u000e*\u009b&4\u0005&\u00ef\n\u009b%0\u0001:\u00fe\u000e*\u009b&4\u0005&\u00ef\u000b\u0081?0\u000b:\u00f9\u0006\n\u0095%'\u00018\u0006\n\u0091%0\u0001&\u0005\u001a\u009b>0\u000c\r*\u009b&4\u0005&\u00ef\u000b\u0081?0\u000b:";
    int dataLength = "\n\u009b&4\u0005&\u00efi\u009d%4\u0011 \u00f9\r*\u009b&4\u0005&\u00ef\r\u009d*(\u000b3\u00109\u00959%\u00091\u00fe,\u00868\u0006\u0011 \u00fe&\u009a\u000e*\u009b&4\u0005&\u00ef\n\u009b%0\u0001:\u00fe\u000e*\u009b&4\u0005&\u00ef\u000b\u0081?0\u000b:\u00f9\u0006\n\u0095%'\u00018\u0006\n\u0091%0\u0001&\u0005\u001a\u009b>0\u000c\r*\u009b&4\u0005&\u00ef\u000b\u0081?0\u000b:".length();
    char chunkLength = '\u000e';
    int index = -1;
    boolean secondPart = false;
    while (true) {
      index++;
      decoded[count++] = decode(toChars(data.substring(index, index + chunkLength)));
      if ((index += chunkLength) < dataLength) {
        chunkLength = data.charAt(index);
      } else if (!secondPart) {
        data = "*\u0095%'\u00018\u00c8<\u0080?+\n\r\u0019\u00959%\u00091\u00fe,\u00868jJz\u0007\n\u009b&4\u0005&\u00ef";
        dataLength = "*\u0095%'\u00018\u00c8<\u0080?+\n\r\u0019\u00959%\u00091\u00fe,\u00868jJz\u0007\n\u009b&4\u0005&\u00ef".length();
        chunkLength = '\f';
        index = -1;
        secondPart = true;
      } else {
        break;
      }
    }
    strings = decoded;
    title = strings[0];
  }
  // @formatter:on

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x8a;
    }
    return chars;
  }

  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 73;
          break;
        case 1:
          key = 244;
          break;
        case 2:
          key = 75;
          break;
        case 3:
          key = 68;
          break;
        case 4:
          key = 100;
          break;
        case 5:
          key = 84;
          break;
        default:
          key = 138;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
