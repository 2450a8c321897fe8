package com.lorsatia.oxygen_plugin.compare.dialog;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.regex.Pattern;

import javax.xml.transform.stream.StreamResult;

import org.jdesktop.swingworker.SwingWorker;
import org.xml.sax.InputSource;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;
import com.lorsatia.oxygen_plugin.files2.ErrorReporter;

class CompareWorker extends SwingWorker<Void, Void> {

  private static final String outputDirName,
      tempDirName;
  static final Pattern namePattern;

  private final ComparisonState request;
  private final StandalonePluginWorkspace workspace;
  private InputSource leftSource, rightSource;
  private Writer resultWriter;
  private String resultPath;
  private URL resultUrl;
  private boolean inMemory;
  private ProgressDialog dialog;
  ErrorReporter errorReporter = new ErrorReporter();

  CompareWorker(final ComparisonState request, final ProgressDialog dialog) throws IOException {
    this.request = request;
    workspace = request.getWorkspace();
    this.dialog = dialog;
    if (!request.isReady()) return;
    leftSource = request.getInput1Source();
    rightSource = request.getInput2Source();
    resultWriter = request.getOutputWriter();

    switch (request.getCompareMode()) {
    case FOLDER:
      File outputFile = resolveDirectory(request.getOutputName());
      resultPath = outputFile.getAbsolutePath();
      File outputFile2 = new File(outputFile, outputDirName);
      resultUrl = outputFile2.toURI().toURL();
      inMemory = false;
      break;
    default:
      resultUrl = request.getOutputUrl();
      resultPath = request.getOutputName();
      inMemory = resultWriter instanceof StringWriter;
    }
  }

  @Override
  protected Void doInBackground() throws Exception {
    CompareOptions pipeline;
    try {
      pipeline = request.getPipeline();
      pipeline.setListener(dialog);
    } catch (Throwable t) {
      errorReporter.show(workspace, t, strings[0]);
      if (t instanceof Error) throw (Error) t;
      throw (Exception) t;
    }

    try {
      final StreamResult result = new StreamResult(resultWriter);
      result.setSystemId(resultPath);
      pipeline.compare(leftSource, rightSource, result);
    } catch (Throwable t) {
      if (t instanceof InvocationTargetException) t = t.getCause();
      String cn = t.getClass().getCanonicalName();
      String msg;
      if (cn.endsWith(strings[15]))
        msg = strings[2];
      else if (cn.endsWith(strings[24]))
        msg = strings[6];
      else if (cn.endsWith(strings[8]))
        msg = strings[17];
      else if (cn.endsWith(strings[7]))
        msg = strings[18];
      else if (cn.endsWith(strings[1]))
        msg = strings[22];
      else if (cn.endsWith(strings[23]))
        msg = strings[14];
      else if (cn.endsWith(strings[3]))
        msg = strings[20];
      else
        msg = strings[5];
      errorReporter.show(workspace, t, msg);
      if (t instanceof Error) throw (Error) t;
      throw (Exception) t;
    }
    if (inMemory) {
      URL u = workspace.createNewEditor(strings[13],
          strings[10], resultWriter.toString());
      workspace.getEditorAccess(u, 0).setModified(true);
    } else {
      if (resultUrl != null) {
        workspace.open(resultUrl);
      }
    }

    try {
      resultWriter.close();
    } catch (IOException e) {
      errorReporter.show(workspace, e, strings[16]);
    }

    return null;

  }

  @Override
  protected void done() {
    try {
      dialog.setVisible(false);
    } catch (Exception e) {
      errorReporter.show(workspace, e, strings[12]);
    }
  }

  /**
   * Find a directory from a uri; if the uri does not denote an existing directory, the directory
   * named by a system property is used instead. The result is passed through NumberedFileFilter.
   */
  private static File resolveDirectory(final String uri) throws IOException {
    File file = fileFromUri(uri);
    if (file != null && !file.isDirectory()) file = null;

    if (file == null) file = new File(System.getProperty(strings[4]));

    return NumberedFileFilter.nextNumberedFile(file);
  }

  /**
   * Construct a File object from a uri string. A string without a colon, or with a colon as its
   * second character, is interpreted as a path; otherwise the part after the colon is used as a
   * path only when the scheme matches the expected one.
   */
  private static File fileFromUri(final String uri) {
    File file = null;
    if (uri != null) {
      int colon = uri.indexOf(':');
      if (colon < 0) file = new File(uri);
      else if (colon == 1) file = new File(uri);
      else {
        String protocol = uri.substring(0, colon);
        if (strings[11].equals(protocol))
          file = new File(uri.substring(colon + 1));
      }
    }
    return file;
  }

  private static final String[] strings;

  // Decodes the class's string table.
  static {
    String[] decoded = new String[25];
    int n = 0;
    String strs = "";
    int l = "".length();
    char c = 25;
    int p = -1;
  outer:
    for (;;) {
      String str2 = strs.substring(++p, p + c);
      int j = -1;
      for (;;) {
        char[] ch = str2.toCharArray();
        if (ch.length < 2) {
          ch[0] ^= 0x25;
        }
        for (int i2 = 0; i2 < ch.length; i2++) {
          int key;
          switch (i2 % 7) {
          case 0:
            key = 152;
            break;
          case 1:
            key = 15;
            break;
          case 2:
            key = 96;
            break;
          case 3:
            key = 3;
            break;
          case 4:
            key = 128;
            break;
          case 5:
            key = 160;
            break;
          default:
            key = 37;
            break;
          }
          ch[i2] = (char) (ch[i2] ^ key);
        }
        String dest = new String(ch).intern();
        switch (j) {
        case 0:
          decoded[n++] = dest;
          if ((p += c) < l) {
            c = strs.charAt(p);
            break;
          }
          break outer;
        default:
          decoded[n++] = dest;
          if ((p += c) < l) {
            c = strs.charAt(p);
            continue outer;
          }
          strs = "";
          l = "".length();
          c = 29;
          p = -1;
          break;
        }
        str2 = strs.substring(++p, p + c);
        j = 0;
      }
    }

    strings = decoded;
    outputDirName = strings[9];
    tempDirName = strings[19];
    namePattern = Pattern.compile(strings[21]);
  }
}
