/*
 * Shows a block of text, given directly or read from a file, in a read-only JTextPane inside a
 * scroll pane of a size the caller chooses. The file constructor reads the whole file through
 * readFile and passes the text to the string constructor. That constructor sets the content,
 * returns to the start, then calls fitWidth so the pane's preferred height matches its wrapped
 * text.
 */
package com.lorsatia.oxygen_plugin.help;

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

public class FileContentPane extends JScrollPane {

  private static final long serialVersionUID = 1L;

  // Decoding of the string table: single characters get an extra mask,
  // then every character is XORed with a rotating key.
  private static char[] prepare(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 21;
    return chars;
    }

  /**
   * XORs each character in place with a key picked by its index modulo 5, cycling 89, 70, 120, 38,
   * 21, so index 7 uses 7 % 5 = 2 and key 120; the result is interned.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 89;
          break;
        case 1:
          key = 70;
          break;
        case 2:
          key = 120;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 21;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
    }
    
  private static final String[] strings = { 
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    };

	FileContentPane(File file, Dimension size) {
		this(readFile(file), size);
	}

	FileContentPane(String html, Dimension size) {
	  super();
	  boolean flag = FileNode.toggle;
	  JTextPane content = new JTextPane();
	  content.setEditable(false);
	  content.setContentType(strings[3]);
	  content.setText(html);
	  // Puts the caret at offset 0 so the scroll pane shows the beginning of the text.
	  content.setCaretPosition(0);
	  
	  setPreferredSize(size);
	  setViewportView(content);
	  fitWidth(content);
	  if (com.lorsatia.settings.Settings.counter != 0)
	    FileNode.toggle = !flag;
	}

	private void fitWidth(JTextPane pane) {
    View view = pane.getUI().getRootView(pane);
    // Lays the root view out 50 pixels narrower than the pane with unbounded height, so the
    // wrapped text reports the height it needs; a 500 by 280 pane gives a 450-wide view.
    int viewWidth = getPreferredSize().width - 50;
    view.setSize(viewWidth, Integer.MAX_VALUE);
    int viewHeight = (int) view.getPreferredSpan(View.Y_AXIS);
    pane.setPreferredSize(new Dimension(viewWidth, viewHeight));
  }

  private static String readFile(File file) {
    try {
      FileInputStream stream = new FileInputStream(file);
      try {
        FileChannel channel = stream.getChannel();
        // Maps the whole file read-only and decodes it with the platform default charset; the
        // finally block closes the stream even when mapping fails.
        MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        return Charset.defaultCharset().decode(mappedByteBuffer).toString();
      } finally {
        stream.close();
      }
    } catch (IOException e) {
      // An IOException becomes displayable text built from the string table, the absolute path and
      // the exception, so callers get text back instead of an exception.
      return strings[1] + file.getAbsolutePath() + strings[0] + e + strings[2];
    }
  }

}
