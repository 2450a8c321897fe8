package com.lorsatia.oxygen_plugin.compare.dialog;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.Map;

import org.xml.sax.InputSource;

import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;
import com.lorsatia.oxygen_plugin.compare.loading.ComparisonSide;
import com.lorsatia.oxygen_plugin.compare.loading.OutputMode;
import com.lorsatia.oxygen_plugin.util.FileOrUrl;
import com.lorsatia.oxygen_plugin.util.WorkspaceUtils;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

class ComparisonState {

  private final StandalonePluginWorkspace workspace;
  private final CompareOptions pipeline;

  private FileOrUrl input1;
  private FileOrUrl input2;
  private FileOrUrl output;

  // Keys in the pipeline with values
  private PathNode root;

  // Parameter layout: keys only (0), keys with default text (1), keys with default and display text (2)
  private Integer phase;

  private static final String[] strings;

  // Encoded string table: each chunk is followed by the length of the next one
  static {
    final String data = "s!\u00c0ofUFW<\u00d1odUASi\u00cb }\u0000PBi\u00ca!l\u0000]Ai\u00d1'l\u0000[I9\u00d0;z\u001a\u0012D!\u00ca zE\u0012F'\u00ca;aE@\u0007&\u00d0;yUF\u000bi\u00ca=)N]I,\u0085)fR\u0012Fi\u00cb*~\u0000@B:\u00d0#}\u000e,s!\u00c0oyA@F$\u00c0;lRA\u0007(\u00d7*)G@H<\u00d5*m\u0000[Ii\u00c1&oFWU,\u00cb;)WS^:";
    final String[] decoded = new String[2];
    int count = 0;
    int start = -1;
    char length = 'Z';
    while (true) {
      start++;
      decoded[count++] = _e(data.substring(start, start + length));
      if ((start += length) >= data.length()) {
        break;
      }
      length = data.charAt(start);
    }
    strings = decoded;
  }

  ComparisonState(final StandalonePluginWorkspace workspace, final CompareOptions pipeline) {
    this.workspace = workspace;
    this.pipeline = pipeline;
  }

  public StandalonePluginWorkspace getWorkspace() {
    return this.workspace;
  }

  public CompareOptions getPipeline() {
    return this.pipeline;
  }

  public boolean isReady() {
    if (this.input1 == null || this.input2 == null) {
      return false;
    } else {
      return true;
    }
  }

  public String getOutputError() {

    if (this.output != null) {
      if (this.output.equals(this.input1)) {
        return strings[0];
      } else if (this.output.equals(this.input2)) {
        return strings[0];
      }
    }
    return null;
  }
  
  public InputSource getInput1Source() {
    return WorkspaceUtils.getInputSource(workspace, input1);
  }
  
  InputSource getInput2Source() {
    return WorkspaceUtils.getInputSource(workspace, input2);
  }

  Writer getOutputWriter() throws IOException {
    return WorkspaceUtils.getWriter(this.workspace, this.output);
  }
  
  public String getOutputName() {
  	return WorkspaceUtils.getPath(output);
  }

  URL getInput1Url() {
    return WorkspaceUtils.openUrl(workspace, input1);
  }

  URL getOutputUrl() {
    return WorkspaceUtils.toUrl(output);
  }

  public void setInput(final FileOrUrl source, final ComparisonSide side) {
    if (side == ComparisonSide.INPUT1) {
      this.input1 = source;
    } else if (side == ComparisonSide.INPUT2) {
      this.input2 = source;
    } else {
      this.output = source;
    }
  }

  void clearInputs() {
    this.input1 = null;
    this.input2 = null;
    this.output = null;
  }

  void setParameter(final String key, final Object value) {
    this.pipeline.setValue(key, value);
  }

  Object getParameter(final String key) {
    return this.pipeline.getValue(key);
  }
  
  Map<String, Object> getParameters() {
    return this.pipeline.getValues();
  }
  
  OutputMode getCompareMode() {
    return this.pipeline.getOutputMode();
  }

  int getPhase() {
    return this.getTree() != null && this.phase != null ? this.phase : 0;
  }
  
  PathNode getTree() {
    if (this.root == null) {
      try {
        this.root = new PathNode(this, "");
        for (final String key : this.pipeline.getDefaultKeys()) {
          final String value = this.pipeline.getDefaultText(key);
          if (value == null) {
            this.setPhase(0);
            this.root.addValue(key);
          } else {
            final String message = this.pipeline.getDisplayText(key);
            if (message != null) {
              this.setPhase(2);
              this.root.addValue(key, value, message);
            } else {
              this.setPhase(1);
              this.root.addValue(key, value);
            }
          }
        }
      } catch (IllegalStateException e) {
        this.root = new PathNode(this, "");
        this.phase = null;
        for (final String key : this.pipeline.getDefaultKeys()) {
          this.root.addValue(key);
        }
      }
    }
    return this.root;
  }

  private void setPhase(final int phase) {
    if (this.phase == null) {
      this.phase = phase;
    } else if (this.phase != phase) {
      throw new IllegalStateException(strings[1]);
    }
  }

  private static String _e(final String v) {
    char vChars[] = v.toCharArray();
    if (vChars.length < 2){vChars[0] ^= 50;}
    final String key = "\u0027\u0049\u00A5\u004F\u0009\u0020\u0032";
    final StringBuilder sb = new StringBuilder();
    for(int i = 0, l = vChars.length; i < l; i++){
      final char c = vChars[i];
      final char k = key.charAt(i % key.length());
      sb.append((char)(c ^ k));
    }
    return sb.toString().intern();
  }

}
