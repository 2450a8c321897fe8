package com.lorsatia.oxygen_plugin.files;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.View;

import com.lorsatia.oxygen_plugin.merge.ScrollPaneFlag;

public class HtmlScrollPane extends JScrollPane {

  private static final long serialVersionUID = 1L;


  HtmlScrollPane(File file, Dimension paneSize) {
    this(readFile(file), paneSize);
  }




  HtmlScrollPane(String content, Dimension paneSize) {
    final JTextPane htmlPane = new JTextPane();
    final boolean showAll = FileNode.showOnOpen;  
    htmlPane.setEditable(false);
    htmlPane.setContentType(labels[2]);
    htmlPane.setText(content);
    htmlPane.setCaretPosition(0);
    setPreferredSize(paneSize);
    setViewportView(htmlPane);
    sizeToContent(htmlPane);
    if (ScrollPaneFlag.toggle != 0) {
      FileNode.showOnOpen = !showAll;
    }
  } 


  private void sizeToContent(JTextPane pane) {
    final View view = pane.getUI().getRootView(pane);
    int scrollBar = 50;
    int fakeWidth = getPreferredSize().width - scrollBar;
    float fakeHeight = Integer.MAX_VALUE;
    view.setSize(fakeWidth, fakeHeight);
    int realHeight = (int) view.getPreferredSpan(View.Y_AXIS);
    pane.setPreferredSize(new Dimension(fakeWidth, realHeight));
  }


  private static String readFile(File source) {
    try {
      final FileInputStream is = new FileInputStream(source);
      try {
        final FileChannel channel = is.getChannel();
        final MappedByteBuffer data = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        return Charset.defaultCharset().decode(data).toString();
      }
      finally {
        is.close();
      }
    } catch (IOException e) {
      final StringBuilder sb = new StringBuilder();
      sb.append(labels[3]);
      sb.append(source.getAbsolutePath());
      sb.append(labels[1]);
      sb.append(e);
      sb.append(labels[0]);
      return sb.toString();
    }
  }


  // List of decoded text items used by this class.
  private static final String[] labels;
  static {
    final String[] a = new String[4];
    int count = 0;
    String packed = "l\u00c7D\u00ec4,\u0004\u0005j\u00d4N\u00eag";
    int packedLength = "l\u00c7D\u00ec4,\u0004\u0005j\u00d4N\u00eag".length();
    char partLength = '\u0007';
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
            break main;
          default:
            a[count++] = text;
            if ((pos += partLength) < packedLength) {
              partLength = packed.charAt(pos);
              continue main;
            }
            // Switch over to the second packed string.
            packed = "$\u008dT\u00ecv(N=\u0084\u001bl\u0080X\u00f55~y1\u0086B\u00f7-`H5\u0089H\u00b8-(_p\u008eE\u00f4<`";
            packedLength = "$\u008dT\u00ecv(N=\u0084\u001bl\u0080X\u00f55~y1\u0086B\u00f7-`H5\u0089H\u00b8-(_p\u008eE\u00f4<`".length();
            partLength = '\t';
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
    if (cs.length < 2) cs[0] ^= 58;
    return cs;
  }


  private static String xorDecode(char[] cs0) {
    final char[] cs = cs0;
    for (int i = 0, len = cs.length;  i < len;  i++) {
      cs[i] ^= ((i%7) == 0) ? 80 : (((i%7) == 1) ? 232 : (((i%7) == 2) ? 44 : (((i%7) == 3) ? 152 : (((i%7) == 4) ? 89 : (((i%7) == 5) ? 64 : 58)))));
    }
    final String xmlUtilityString = (new String(cs)).intern();
    return xmlUtilityString;
  }



}  // HtmlScrollPane
