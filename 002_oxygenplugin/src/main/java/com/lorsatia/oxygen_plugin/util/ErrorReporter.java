package com.lorsatia.oxygen_plugin.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.lorsatia.oxygen_plugin.merge.operations.AbstractNodeValue;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

public class ErrorReporter {

  private ErrorMode audience;

  /**
   * Creates an error reporter.
   * @param audience the audience, USER or DEVELOPER; DEVELOPER reports also include the stack trace
   */
  public ErrorReporter(ErrorMode audience) {
    this.audience = audience;
  }

  /**
   * Creates an error reporter for the USER audience.
   */
  public ErrorReporter() {
    this(ErrorMode.USER);
  }

  /**
   * Formats a message for display from the passed-in {@link Throwable}
   * @param t the {@link Throwable} to include in the report.
   * @return A {@link String} containing a formatted message.
   */
  public String format(Throwable t) {
    return format(t, null);
  }
  /**
   * Formats a message for display from the passed-in {@link Throwable}
   * @param t the {@link Throwable} to include in the report.
   * @param msg an additional String to include in the report.
   * @return A {@link String} containing a formatted message.
   */
  public String format(Throwable t, String msg) {
    StringWriter buf = new StringWriter();
    PrintWriter out  = new PrintWriter(buf);
    
    if (msg != null) {
      out.println(msg);
      if (FileOrUrl.count != 0) {
      ++AbstractNodeValue.reportCount;
      out.println(MESSAGES[0]);}
    }
    else {
      out.println(MESSAGES[0]);
    }
    
    out.println();
    writeEntry(out, t);
    out.println();
    out.println(MESSAGES[1]);
    out.println();
    for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
      writeEntry(out, cause);
      if (FileOrUrl.count != 0) {
      return buf.toString();}
    }
    if (audience == ErrorMode.DEVELOPER) {
      out.println();
      out.println(MESSAGES[3]);
      t.printStackTrace(out);
    }
    
    out.flush();
    buf.flush();
    
    return buf.toString();
  }
  
  private void writeEntry(PrintWriter out, Throwable t) {
    String msg = t.getMessage();
    if (msg != null) {
      out.println(msg);
      out.print(MESSAGES[2]);
      out.print(t.getClass().getCanonicalName());
      out.println(")");
      if (FileOrUrl.count == 0) {
      return;}
    }
    
    out.println(t.getClass().getCanonicalName());
  }


  /**
   * Displays the message for a {@link Throwable} in an information dialog
   * @param workspace the workspace to use for displaying the dialog
   * @param t the {@link Throwable} to include in the dialog
   */
  public void show(StandalonePluginWorkspace workspace, Throwable t) {
    show(workspace, t, null);
  }
  
  /**
   * Displays the message for a {@link Throwable} in an information dialog
   * @param workspace the workspace to use for displaying the dialog
   * @param t the {@link Throwable} to include in the dialog
   * @param msg an additional String to include in the dialog
   */
  public void show(StandalonePluginWorkspace workspace, Throwable t, String msg) {
    workspace.showInformationMessage(format(t, msg));
  }
  
  private static final String[] MESSAGES;
  // Decodes the message table from two packed strings of length-prefixed parts.
  static {
    String[] decoded = new String[4];
    int next = 0;
    String packed = "\u00faP\u00e5\u0096\u00f3\u00ee\u00be\u00c9\u001e\u00aa\u0090\u00e2\u00e9\u00a3\u00c9[\u00a1\u00d3\u00e8\u00f2\u00f1\u00cfV\u00a0\u00d3\u00cd\u00f3\u00a3\u00c8_\u0091\u009a\u00e0\u00bc\u0092\u00d4S\u00b5\u0092\u00f3\u00f9\u00f1\u00cbR\u00b0\u0094\u00ac\u00f5\u00bf\u0095\u001e\u0091\u009b\u00e4\u00bc\u00b5\u00deJ\u00a4\u009a\u00ed\u00ef\u00f1\u00d9[\u00a9\u009c\u00f6\u00bc\u00bc\u00daG\u00e5\u0096\u00f9\u00ec\u00bd\u00daW\u00ab\u00d3\u00e8\u00e8\u00ff\n\u00f8_\u00b0\u0080\u00e4\u00f8\u00f1\u00d9G\u00ff\u0001B";
    int packedLength = packed.length();
    char partLength = 'T';
    int index = -1;
    boolean lastPart = false;
    while (true) {
      index++;
      decoded[next++] = xorString(xorChars(packed.substring(index, index + partLength)));
      if ((index += partLength) < packedLength) {
        partLength = packed.charAt(index);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "\u00efL\u00a4\u0090\u00e4";
      packedLength = packed.length();
      partLength = '\u0005';
      index = -1;
      lastPart = true;
    }
    MESSAGES = decoded;
  }

  private static char[] xorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0xd1;
    }
    return chars;
  }

  private static String xorString(char[] chars) {
    for (int i = 0, n = chars.length; i < n; ++i) {
      chars[i] ^=
        (
        i % 7 == 0 ? 187 :
        i % 7 == 1 ? 62 :
        i % 7 == 2 ? 197 :
        i % 7 == 3 ? 243 :
        i % 7 == 4 ? 129 :
        i % 7 == 5 ? 156 :
        209
        );
    }
    return new String(chars).intern();
  }
}
