package com.lorsatia.oxygen_plugin.files;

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

import com.lorsatia.oxygen_plugin.util.InstallLocation;
import com.lorsatia.oxygen_plugin.util.WrapOptions;

public class SummaryDialog extends JDialog {

  private static final long serialVersionUID = 1L;

  private static final MarkupFormatter rootItem;

  private static final Dimension smallSize;
  private static final Dimension largeSize;

  private static SummaryDialog sharedInstance;


  private static final List<FileNode> items;


  private SummaryDialog(JFrame mainFrame) {
    this(mainFrame, null);
  }


  private SummaryDialog(JFrame mainFrame, FileTree fileTree) {
    super(mainFrame, labels[0]);
    final String[] texts = labels;
    final JPanel panel = new JPanel();

    final HtmlScrollPane mainTab = new HtmlScrollPane(buildHtml(fileTree), smallSize);
    final HtmlScrollPane dataTab = new HtmlScrollPane(getDataFile(), smallSize);

    mainTab.setName(texts[1]);
    dataTab.setName(texts[2]);

    final JTabbedPane pane = new JTabbedPane();
    pane.setTabPlacement(JTabbedPane.BOTTOM);

    pane.add(mainTab);
    pane.add(dataTab);


    final JButton cancelButton = new JButton();
    cancelButton.setText(texts[12]);
    cancelButton.addActionListener(new CloseDialogListener(this, this));

    panel.setLayout(new BorderLayout());
    panel.add(cancelButton, texts[3]);

    final JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.add(pane, texts[10]);
    contentPane.add(panel, texts[7]);

    contentPane.setOpaque(true);
    setContentPane(contentPane);
    setSize(largeSize);
    setResizable(false);
    setLocationRelativeTo(mainFrame);
    setVisible(true);
  }


  private String buildHtml(FileTree fileTree) {
    final boolean showOnOpen = FileNode.showOnOpen;
    final StringBuilder sb = new StringBuilder();
    boolean showAll = showOnOpen;
    final String[] texts = labels;

    sb.append(texts[6]);
    sb.append(texts[4]);

    if (fileTree == null) {
      sb.append(texts[11]);
      if (!showAll)  { sb.append(texts[5]);  return sb.toString(); }  // EARLY return
    }

    if (fileTree.size() == 0) {
      sb.append(fileTree.toMarkup(rootItem));
      if (!showAll)  { sb.append(texts[5]);  return sb.toString(); }  // EARLY return
    }

    fileTree.appendTo(sb, rootItem);
    sb.append(texts[9]);

    for (FileNode i: fileTree) {
      i.appendTo(sb, rootItem);
      sb.append(texts[8]);
      if (showAll) continue;
      if (showAll) break;
    }

    sb.append(texts[5]);
    return sb.toString();
  }


  private File getDataFile() {
    return new File(InstallLocation.instance.getParentDirectory(), labels[13]);
  }



  public static SummaryDialog showDialog(JFrame mainFrame) {
    return showDialogWithItems(mainFrame, items);
  }


  public static SummaryDialog showDialogWithItems(JFrame mainFrame, Iterable<? extends FileNode> items) {
    final boolean showAll = FileNode.showOnOpen;

    if (sharedInstance == null) {
      final File root = InstallLocation.instance.getLocation();
      final FileTree fileTree = new FileTree(root, items);
      sharedInstance = new SummaryDialog(mainFrame, fileTree);
      if (showAll)   sharedInstance.setVisible(true);
    } else sharedInstance.setVisible(true);

    return sharedInstance;
  }


  private static final String[] labels;
  static {
    final String[] a = new String[14];
    int count = 0;
    String packed = "[L\u00d7B\u0019\u0007JB\u00cdP@\u0002e\u0007HK\u00d9SM&n\u0004_O\u00cbC\u0019&F\u008b\u0009!\u0004yiO\u00ec^\u000cKHuC\u00c8V\u001f\u000e75F\u008b\u0009\u000e&\u0001\u00daX\u0009\u00125&\u0001\u00d0C\u0000\u00075\u000c&F\u00ccZ\u0001U7xA\u00dcNS\u0005IA\u00cdC\u0005\u0004&L\u00ca\u0009\u0004&F\u00ca\u0009\u0006YK\u00d6C\u0008\u0019&NF\u00dd\u0017\u001d\u0007~}\u0003\u00d1YJ\u0018+vA\u00dbV\u0019\u0002dt\u000e\u00d1DM\u001eeq@\u00d7@\u0003E7x\\\u0086";
    int packedLength = "[L\u00d7B\u0019\u0007JB\u00cdP@\u0002e\u0007HK\u00d9SM&n\u0004_O\u00cbC\u0019&F\u008b\u0009!\u0004yiO\u00ec^\u000cKHuC\u00c8V\u001f\u000e75F\u008b\u0009\u000e&\u0001\u00daX\u0009\u00125&\u0001\u00d0C\u0000\u00075\u000c&F\u00ccZ\u0001U7xA\u00dcNS\u0005IA\u00cdC\u0005\u0004&L\u00ca\u0009\u0004&F\u00ca\u0009\u0006YK\u00d6C\u0008\u0019&NF\u00dd\u0017\u001d\u0007~}\u0003\u00d1YJ\u0018+vA\u00dbV\u0019\u0002dt\u000e\u00d1DM\u001eeq@\u00d7@\u0003E7x\\\u0086".length();
    char partLength = '\u0005';
    int pos = -1;
    main: while (true) {
      pos++;
      String part = packed.substring(pos, pos + partLength);
      int stage = -1;
      while (true) {
        final String text = xorDecode(xorChars(part));
        switch (stage) {
          case 0:
            a[count++] = text;
            if ((pos += partLength) < packedLength) {
              partLength = packed.charAt(pos);
              break;
            }
            labels = a;
            rootItem = FileNode.create(new WrapOptions(50, null, labels[8], 0, 2));
            smallSize = new Dimension(500, 280);
            largeSize = new Dimension(550, 300);
            items = new ArrayList<FileNode>(0);
            break main;
          default:
            a[count++] = text;
            if ((pos += partLength) < packedLength) {
              partLength = packed.charAt(pos);
              continue main;
            }
            // Switch over to the second packed string.
            packed = "Ue\u000bhK\u00d9S\u0000\u000e%rZ\u00d5[";
            packedLength = "Ue\u000bhK\u00d9S\u0000\u000e%rZ\u00d5[".length();
            partLength = '\u0002';
            pos = -1;
            break;
        }
        pos++;
        part = packed.substring(pos, pos + partLength);
        stage = 0;
      }
    }
  }  // static { }


  private static char[] xorChars(String s) {
    final char[] cs = s.toCharArray();
    if (cs.length < 2) cs[0] ^= 11;
    return cs;
  }


  private static String xorDecode(char[] cs0) {
    final char[] cs = cs0;
    for (int i = 0, len = cs.length;  i < len;  i++) {
      cs[i] ^= ((i%7) == 0) ? 26 : (((i%7) == 1) ? 46 : (((i%7) == 2) ? 184 : (((i%7) == 3) ? 55 : (((i%7) == 4) ? 109 : (((i%7) == 5) ? 107 : 11)))));
    }
    final String xmlUtilityString = (new String(cs)).intern();
    return xmlUtilityString;
  }



}  // SummaryDialog
