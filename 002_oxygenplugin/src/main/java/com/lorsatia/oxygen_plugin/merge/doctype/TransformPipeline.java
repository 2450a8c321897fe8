package com.lorsatia.oxygen_plugin.merge.doctype;

import com.lorsatia.oxygen_plugin.util.FileOrUrl;
import com.lorsatia.oxygen_plugin.util.WorkspaceUtils;
import com.lorsatia.oxygen_plugin.merge.ChangeHighlights;
import com.lorsatia.oxygen_plugin.merge.ChooserFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.LinkedList;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

public class TransformPipeline {
  
  StandalonePluginWorkspace workspace;
  XMLReader reader;
  LinkedList<Transformer> transformers;
  Transformer outputTransformer;
  
  private static final String[] decodedStrings;
  
  static {
    String[] strings = new String[10];
    int count = 0;
    String encoded = "/\u00a0\u00a3fx\u00ea";
    char length = '\u0006';
    boolean lastPart = false;
    int idx = 0;
    while (true) {
      strings[count++] = decodeXor(toXorChars(encoded.substring(idx, idx + length)));
      idx += length;
      if (idx < encoded.length()) {
        // each further string is preceded by its length
        length = encoded.charAt(idx++);
      } else if (!lastPart) {
        encoded = "4\u00ac\u00b2y:\u00fc\u00071\u00aa\u00bbxr\u00eaL:\u00b6\u00bb\u000e&\u00aa\u00b4zn\u00fe\u0007o\u00b6\u00ae}c\u00eb\u000f\u0003:\u00a8\u00bb\u000f4\u00ac\u00b2y:\u00e1\u00176\u00b5\u00a2z9\u00f6\u0011.\u00086\u00a0\u00afz8\u00f6\u000f.\u000e4\u00ac\u00b2y:\u00fd\u00160\u00ac\u00a7 o\u00fd\u000e\u000e&\u00aa\u00b4zn\u00fe\u0007o\u00b5\u00a2l{\u00e7\u0001\r4\u00ac\u00b2y:\u00ed\r2\u00bc\u00f9vd\u00e2\u000c4\u00ac\u00b2y:\u00e7\u00061\u00eb\u00af}{";
        length = '\u0011';
        idx = 0;
        lastPart = true;
      } else {
        break;
      }
    }
    decodedStrings = strings;
  }
  
  public TransformPipeline(StandalonePluginWorkspace workspace) {
    this.workspace = workspace;
    this.reader = workspace.getXMLUtilAccess().newNonValidatingXMLReader();
  }
  
  private void initTransformers() {
    transformers = new LinkedList<Transformer>();
    transformers.add(ChooserFactory.create(decodedStrings[8]));
    transformers.add(ChooserFactory.create(decodedStrings[6]));
    transformers.add(ChooserFactory.create(decodedStrings[9]));
    transformers.add(ChooserFactory.create(decodedStrings[1]));
    outputTransformer = ChooserFactory.create(decodedStrings[4]);
  }
  
  public void transform(FileOrUrl fileOrUrl) throws TransformerException {
    int mode = StopParseException.mode;
    InputSource is = WorkspaceUtils.getInputSource(workspace, fileOrUrl);
    
    OutputOptions outputOptions = null;
    if (transformers == null) {
      initTransformers();
    }
    try {
      outputOptions = parseSource(is, reader);
    } catch (IOException ioe) {} catch (SAXException saxe) {}
    Source lastSource = new SAXSource(reader, WorkspaceUtils.getInputSource(workspace, fileOrUrl));
    transforms: {
      for (Transformer t : transformers) {
        DOMResult result = new DOMResult();
        t.reset();
        t.setOutputProperty(decodedStrings[0], decodedStrings[3]);
        t.transform(lastSource, result);
        lastSource = new DOMSource(result.getNode());
        
        // a non-zero mode runs only the first transformer and skips the reset
        if (mode != 0) {
          break transforms;
        }
      }
      outputTransformer.reset();
    }
    if (outputOptions != null) {
      if (outputOptions.getDoctypePublic() != null) {
        outputTransformer.setOutputProperty(decodedStrings[7], outputOptions.getDoctypePublic());
      }
      if (outputOptions.getDoctypeSystem() != null) {
        outputTransformer.setOutputProperty(decodedStrings[2], outputOptions.getDoctypeSystem());
      }
      outputTransformer.setOutputProperty(decodedStrings[0], decodedStrings[3]);
    }
    StringWriter writer = new StringWriter();
    StreamResult result = new StreamResult(writer);
    outputTransformer.transform(lastSource, result);
    URL url = workspace.createNewEditor(decodedStrings[3], decodedStrings[5], writer.toString());
    
    WSEditor editorAccess = workspace.getEditorAccess(url, 0);
    editorAccess.setModified(true);
    ChangeHighlights.highlightEditor(editorAccess);
  }
  
  /**
   * Reads the output options of the source, or returns null if it has no doctype.
   */
  private static OutputOptions parseSource(InputSource is, XMLReader reader) throws IOException, SAXException {
    DoctypeFilter f = new DoctypeFilter();
    f.setParent(reader);
    try {
      f.parse(is);
    } catch (StopParseException stop) {}
    return f.getDoctypeName() != null ? f: null;
  }
  
  private static char[] toXorChars(String s) {
    char[] charArray = s.toCharArray();
    if (charArray.length < 2)
      charArray[0] ^= 98;
    return charArray;
  }

  private static String decodeXor(char[] charArray) {
    for (int i=0, len=charArray.length; i<len; i++) {
      int key;
      switch (i % 7) {
      case 0:
        key = 66;
        break;
      case 1:
        key = 197;
        break;
      case 2:
        key = 215;
        break;
      case 3:
        key = 14;
        break;
      case 4:
        key = 23;
        break;
      case 5:
        key = 142;
        break;
      default:
        key = 98;
        break;
      }
      charArray[i] = (char) (charArray[i] ^ key);
    }
    return new String(charArray).intern();
  }
}
