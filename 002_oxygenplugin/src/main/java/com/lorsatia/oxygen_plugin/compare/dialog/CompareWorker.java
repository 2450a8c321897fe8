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
import com.lorsatia.oxygen_plugin.util.ErrorReporter;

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
      resultUrl = new File(outputFile, outputDirName).toURI().toURL();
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
      workspace.getEditorAccess(u, StandalonePluginWorkspace.MAIN_EDITING_AREA).setModified(true);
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
    String strs = "\u00dbn\u000em\u00ef\u00d4\u0005\u00eb{\u0001q\u00f4\u0080Q\u00f0j@s\u00e9\u00d0@\u00f4f\u000ef\u0014\u00cc}\u0001m\u00f3\u00c6J\u00eab\u0005q\u00c5\u00d8F\u00fd\u007f\u0014j\u00ef\u00ce \u00d9a@j\u00ee\u00d0P\u00ec/\u0009p\u00a0\u00ceJ\u00ec/\u0017f\u00ec\u00cc\u0008\u00fe`\u0012n\u00e5\u00c4\u0005\u00c0B,-\u0014\u00d6`#o\u00e1\u00d3V\u00dcj\u0006E\u00ef\u00d5K\u00fcJ\u0012q\u00ef\u00d2\u0009\u00ed|\u0005q\u00ae\u00c8J\u00f5j\u0016\u00ccg\u0005#\u00e3\u00cfH\u00e8n\u0012j\u00f3\u00cfK\u00b8i\u0001j\u00ec\u00c5A\u00b6$\u00d9a@j\u00ee\u00d0P\u00ec/\u0003l\u00f5\u00ccA\u00b8a\u000fw\u00a0\u00c2@\u00b8\u007f\u0001q\u00f3\u00c5A\u00b8n\u0013#\u00d8\u00edi\u00b6\u000b\u00d1@%{\u00e3\u00c5U\u00ecf\u000fm\u0015\u00def\u000cf\u00ce\u00cfQ\u00de`\u0015m\u00e4\u00e5]\u00fbj\u0010w\u00e9\u00cfK\n\u00eaj\u0013v\u00ec\u00d4\u000b\u00e0b\u000c\u0008\u00ecj\u0018w\u00af\u00d8H\u00f4\u0004\u00fef\u000cf(\u00ccg\u0005#\u00f0\u00d2J\u00ff}\u0005p\u00f3\u0080A\u00f1n\u000cl\u00e7\u0080F\u00f7z\u000cg\u00a0\u00ceJ\u00ec/\u0002f\u00a0\u00c3I\u00f7|\u0005g\u00ae\u0003\u00e0b\u000c/\u00ccg\u0005q\u00e5\u0080L\u00eb/\u000el\u00f4\u0080@\u00f6`\u0015d\u00e8\u0080H\u00fdb\u000fq\u00f9\u0080C\u00f7}@w\u00e8\u00c9V\u00b8l\u000fn\u00f0\u00c1W\u00f1|\u000fm\u00ae\u0011\u00cbN8S\u00e1\u00d2V\u00fdJ\u0018`\u00e5\u00d0Q\u00f1`\u000e";
    int l = "\u00dbn\u000em\u00ef\u00d4\u0005\u00eb{\u0001q\u00f4\u0080Q\u00f0j@s\u00e9\u00d0@\u00f4f\u000ef\u0014\u00cc}\u0001m\u00f3\u00c6J\u00eab\u0005q\u00c5\u00d8F\u00fd\u007f\u0014j\u00ef\u00ce \u00d9a@j\u00ee\u00d0P\u00ec/\u0009p\u00a0\u00ceJ\u00ec/\u0017f\u00ec\u00cc\u0008\u00fe`\u0012n\u00e5\u00c4\u0005\u00c0B,-\u0014\u00d6`#o\u00e1\u00d3V\u00dcj\u0006E\u00ef\u00d5K\u00fcJ\u0012q\u00ef\u00d2\u0009\u00ed|\u0005q\u00ae\u00c8J\u00f5j\u0016\u00ccg\u0005#\u00e3\u00cfH\u00e8n\u0012j\u00f3\u00cfK\u00b8i\u0001j\u00ec\u00c5A\u00b6$\u00d9a@j\u00ee\u00d0P\u00ec/\u0003l\u00f5\u00ccA\u00b8a\u000fw\u00a0\u00c2@\u00b8\u007f\u0001q\u00f3\u00c5A\u00b8n\u0013#\u00d8\u00edi\u00b6\u000b\u00d1@%{\u00e3\u00c5U\u00ecf\u000fm\u0015\u00def\u000cf\u00ce\u00cfQ\u00de`\u0015m\u00e4\u00e5]\u00fbj\u0010w\u00e9\u00cfK\n\u00eaj\u0013v\u00ec\u00d4\u000b\u00e0b\u000c\u0008\u00ecj\u0018w\u00af\u00d8H\u00f4\u0004\u00fef\u000cf(\u00ccg\u0005#\u00f0\u00d2J\u00ff}\u0005p\u00f3\u0080A\u00f1n\u000cl\u00e7\u0080F\u00f7z\u000cg\u00a0\u00ceJ\u00ec/\u0002f\u00a0\u00c3I\u00f7|\u0005g\u00ae\u0003\u00e0b\u000c/\u00ccg\u0005q\u00e5\u0080L\u00eb/\u000el\u00f4\u0080@\u00f6`\u0015d\u00e8\u0080H\u00fdb\u000fq\u00f9\u0080C\u00f7}@w\u00e8\u00c9V\u00b8l\u000fn\u00f0\u00c1W\u00f1|\u000fm\u00ae\u0011\u00cbN8S\u00e1\u00d2V\u00fdJ\u0018`\u00e5\u00d0Q\u00f1`\u000e".length();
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
          strs = "\u00ccg\u0005#\u00f2\u00c5V\u00edc\u0014#\u00e3\u00cfP\u00f4k@m\u00ef\u00d4\u0005\u00faj@p\u00e1\u00d6@\u00fc9\u00d9a@j\u00ee\u00d0P\u00ec/\u000fq\u00a0\u00d4M\u00fd/\u000fv\u00f4\u00d0P\u00ec/\u0006j\u00ec\u00c5\u0005\u00fb`\u0015o\u00e4\u0080K\u00f7{@a\u00e5\u0080C\u00f7z\u000eg\u00a0\u00cfW\u00b8`\u0010f\u00ee\u00c5A\u00b6?\u00d9a@j\u00ee\u00d0P\u00ec/\u0003l\u00f5\u00ccA\u00b8a\u000fw\u00a0\u00c2@\u00b8}\u0005b\u00e4\u008c\u0005\u00f7}@w\u00e8\u00c5\u0005\u00eaj\u0013v\u00ec\u00d4\u0005\u00fb`\u0015o\u00e4\u0080K\u00f7{@a\u00e5\u0080R\u00eaf\u0014w\u00e5\u00ce\u000b\u000e\u00f2n\u0016b\u00ae\u00c9J\u00b6{\rs\u00e4\u00c9W9\u00ccg\u0005#\u00f0\u00d2J\u00fcz\u0003w\u00a0\u00c9V\u00b8f\u000e`\u00ef\u00cdU\u00f4j\u0014f\u00ba\u0080J\u00f6j@l\u00e6\u0080L\u00ec|@`\u00ec\u00c1V\u00ebj\u0013#\u00e9\u00d3\u0005\u00f5f\u0013p\u00e9\u00ceB\u00b6\r\u00fb`\rs\u00e1\u00d2@\u00b5'<g\u00ab\u0089'\u00ccg\u0005#\u00f2\u00c5V\u00edc\u0014#\u00e3\u00cfP\u00f4k@m\u00ef\u00d4\u0005\u00faj@t\u00f2\u00c9Q\u00ecj\u000e#\u00e1\u00d3\u0005\u00c0B,-\u0010\u00d7z\u0014L\u00e6\u00ed@\u00f5`\u0012z\u00c5\u00d2W\u00f7}\u000c\u00cbN8F\u00f8\u00c3@\u00e8{\u0009l\u00ee";
          l = "\u00ccg\u0005#\u00f2\u00c5V\u00edc\u0014#\u00e3\u00cfP\u00f4k@m\u00ef\u00d4\u0005\u00faj@p\u00e1\u00d6@\u00fc9\u00d9a@j\u00ee\u00d0P\u00ec/\u000fq\u00a0\u00d4M\u00fd/\u000fv\u00f4\u00d0P\u00ec/\u0006j\u00ec\u00c5\u0005\u00fb`\u0015o\u00e4\u0080K\u00f7{@a\u00e5\u0080C\u00f7z\u000eg\u00a0\u00cfW\u00b8`\u0010f\u00ee\u00c5A\u00b6?\u00d9a@j\u00ee\u00d0P\u00ec/\u0003l\u00f5\u00ccA\u00b8a\u000fw\u00a0\u00c2@\u00b8}\u0005b\u00e4\u008c\u0005\u00f7}@w\u00e8\u00c5\u0005\u00eaj\u0013v\u00ec\u00d4\u0005\u00fb`\u0015o\u00e4\u0080K\u00f7{@a\u00e5\u0080R\u00eaf\u0014w\u00e5\u00ce\u000b\u000e\u00f2n\u0016b\u00ae\u00c9J\u00b6{\rs\u00e4\u00c9W9\u00ccg\u0005#\u00f0\u00d2J\u00fcz\u0003w\u00a0\u00c9V\u00b8f\u000e`\u00ef\u00cdU\u00f4j\u0014f\u00ba\u0080J\u00f6j@l\u00e6\u0080L\u00ec|@`\u00ec\u00c1V\u00ebj\u0013#\u00e9\u00d3\u0005\u00f5f\u0013p\u00e9\u00ceB\u00b6\r\u00fb`\rs\u00e1\u00d2@\u00b5'<g\u00ab\u0089'\u00ccg\u0005#\u00f2\u00c5V\u00edc\u0014#\u00e3\u00cfP\u00f4k@m\u00ef\u00d4\u0005\u00faj@t\u00f2\u00c9Q\u00ecj\u000e#\u00e1\u00d3\u0005\u00c0B,-\u0010\u00d7z\u0014L\u00e6\u00ed@\u00f5`\u0012z\u00c5\u00d2W\u00f7}\u000c\u00cbN8F\u00f8\u00c3@\u00e8{\u0009l\u00ee".length();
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
