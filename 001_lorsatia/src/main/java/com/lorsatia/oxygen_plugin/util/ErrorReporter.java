package com.lorsatia.oxygen_plugin.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

import com.lorsatia.settings.Settings;

/**
 * Converts error information into human-readable messages.
 * The level of detail can be varied according to the expected audience.
 */
public class ErrorReporter {
    private ErrorMode mode;

  /**
   * Simple-case determination of level of detail required.
   * Defaults to user-level detail.
   */
  public ErrorReporter() {
    this(ErrorMode.USER);
  }

  /**
   * @param mode The level of detail required.
   */
  public ErrorReporter(ErrorMode mode) {
    this.mode = mode;
  }
  
  /**
   * Generates a human-readable view of an error, from code-level information in a throwable.
   * 
   * @param error The error to be described.
   * @return A human-readable view of the error.
   */
  public String describe(Throwable error) {
    return describe(error, null);
  }
  
  /**
   * Generates a human-readable view of an error, from code-level information in a throwable.
   * 
   * @param error The error to be described.
   * @param header Some additional information to be included above the error description.
   * 
   * @return A human-readable view of the problem.
   */
  public String describe(Throwable error, String header) {
    boolean skipChecks = WrapOptions.skipChecks;
    StringWriter writer = new StringWriter();
    final PrintWriter pw = new PrintWriter(writer);
    if (header != null) {
        pw.println(header);
        if (skipChecks) {
            pw.println(strings[1]);
        }
    } else {
        pw.println(strings[1]);
    }
    detail: {
    if (mode != ErrorMode.USER) {
      pw.println();
      printCause(pw, error);
      pw.println();
      pw.println(strings[0]);
      pw.println();
      
      Throwable cause = error.getCause();
      while (cause != null) {
        printCause(pw, cause);
        cause = cause.getCause();
        if (skipChecks) {
            break detail;
        }
        if (skipChecks) {
            break;
        }
      }
      if (skipChecks) {
        pw.println(strings[3]);
      }
    } else {
      pw.println(strings[3]);
    }
    }
    if (mode == ErrorMode.DEVELOPER) {
      pw.println();
      pw.println(strings[2]);
      error.printStackTrace(pw);
    }

    pw.flush();
    writer.flush();
    String str = writer.toString();
    
    // Toggles the shared flag whenever the usage counter is non-zero.
    if (Settings.usageCount != 0) {
        skipChecks = !skipChecks;
        WrapOptions.skipChecks = skipChecks;
    }
    return str;
  }

    private void printCause(final PrintWriter pw, final Throwable throwable ) {
      String msg = throwable.getMessage();
      if (msg != null) {
        pw.println(msg);
        pw.print(strings[4]);
        pw.print(throwable.getClass().getCanonicalName());
        pw.println("");
        if (!WrapOptions.skipChecks) {
            return;
        }
      }
      pw.println(throwable.getClass().getCanonicalName());
    }

    /**
     * Display an error to the user.
     * 
     * @param workspace The workspace via which the message will be presented.
     * @param throwable The error to be described to the user.
     */
  public void showError(final StandalonePluginWorkspace workspace, Throwable throwable) {
    showError(workspace, throwable, null);
  }
  

  /**
   * Display an error to the user. 
   * An additional header message can be supplied.
   * The level of detail for the error follows this reporter's mode.
   * 
   * @param workspace The workspace via which the message will be presented.
   * @param throwable The error to be described to the user.
   * @param header A summary of the error, displayed above the detail.
   */
  public void showError(final StandalonePluginWorkspace workspace, Throwable throwable, String header) {
    workspace.showInformationMessage(describe(throwable, header));
  }
  private static char[] toXorChars(String str) {
      char[] content = str.toCharArray();
      if (content.length < 2) {
        content[0] ^= 97;
      }
      return content;
    }
    private static String decode(char[] encoded) {
      final int length = encoded.length;
      for (int i = 0; i < length; i++) {
        int key = 0;
      switch (i % 5) {
        case 0: key = 26; break;
        case 1: key = 95; break;
        case 2: key = 47; break;
        case 3: key = 93; break;
      default: key = 97; break;
      }
      encoded[i] ^= key;
      }
      return new String(encoded).intern();
    }
    private static final String[] strings = new String[] {
      decode(toXorChars("")),
      decode(toXorChars("")),
      decode(toXorChars("")),
      decode(toXorChars("")),
      decode(toXorChars("")) 
      };
}
