/* Stands in for Oxygen XML Editor (the host, not its API): an editor tab with a Text page and, for XML, an
 * Author page; it saves, reloads (reading on the calling thread, updating on the event thread), validates
 * (JDK parser, with the DTD if the document has a DOCTYPE) and passes the validation problems through the
 * registered filters. */
package ro.sync.exml.host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import ro.sync.document.DocumentPositionedInfo;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;
import ro.sync.exml.workspace.api.editor.validation.ValidationProblems;
import ro.sync.exml.workspace.api.editor.validation.ValidationProblemsFilter;
import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;

public class Editor implements WSEditor {
  final Workspace workspace;
  final URL location;
  final JTabbedPane pages = new JTabbedPane(JTabbedPane.BOTTOM);
  final JTextArea text = new JTextArea();
  AuthorPage author;
  private String shownText;
  private boolean modified;
  private final WSEditorPage textPage = new WSEditorPage() {
    public void refresh() {
    }
  };
  private final List<ValidationProblemsFilter> filters = new ArrayList<ValidationProblemsFilter>();

  Editor(Workspace workspace, URL location, String content) {
    this.workspace = workspace;
    this.location = location;
    pages.addTab("Text", new JScrollPane(text));
    text.setText(shownText = content);
    AuthorModel model = null;
    try {
      model = new AuthorModel(content);
      author = new AuthorPage(this, model);
      pages.addTab("Author", new JScrollPane(author.pane));
      pages.setSelectedIndex(1);
    } catch (Exception e) {
      // not XML: the Text page only; XML whose page fails: logged, as Oxygen logs a plug-in's exception
      if (model != null) e.printStackTrace();
    }
    pages.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        pageChanged();
      }
    });
  }

  private void pageChanged() {
    if (pages.getSelectedIndex() == 0) {
      text.setText(shownText = author.model.serializeDocument());
    } else if (!text.getText().equals(shownText)) {
      try {
        author.setModel(new AuthorModel(text.getText()));
        setModified(true);
      } catch (Exception e) {
        workspace.showErrorMessage("The document is not well-formed: " + e.getMessage());
        pages.setSelectedIndex(0);
        return;
      }
    }
    for (WSEditorChangeListener l : workspace.listeners()) {
      l.editorPageChanged(location);
    }
  }

  /** The current content: the Text page's text, or the Author page's document as XML. */
  String content() {
    return pages.getSelectedIndex() == 0 ? text.getText() : author.model.serializeDocument();
  }

  public URL getEditorLocation() { return location; }
  public WSEditorPage getCurrentPage() { return pages.getSelectedIndex() == 0 ? textPage : author; }
  public Reader createContentReader() { return new StringReader(content()); }
  public boolean isModified() { return modified; }

  public void reloadContent(Reader reader) {
    StringBuilder sb = new StringBuilder();
    try {
      char[] buf = new char[8192];
      for (int n; (n = reader.read(buf)) > 0;) {
        sb.append(buf, 0, n);
      }
      final String content = sb.toString();
      workspace.onEventThread(() -> text.setText(shownText = content));
      if (author != null) {
        final AuthorModel model = new AuthorModel(content);
        workspace.onEventThread(() -> author.setModel(model));
      }
    } catch (Exception e) {
      workspace.showErrorMessage("Cannot reload " + location + ": " + e);
    }
  }

  public void setModified(boolean modified) {
    this.modified = modified;
    workspace.updateTitle(this);
  }

  public void save() {
    File f = "file".equals(location.getProtocol()) ? new File(URI.create(location.toString()))
        : workspace.chooseFile("Save", new String[] {"xml"}, "XML files", true);
    if (f == null) return;
    try {
      Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
      w.write(content());
      w.close();
      setModified(false);
    } catch (Exception e) {
      workspace.showErrorMessage("Cannot save " + f + ": " + e);
    }
  }

  public void close(boolean askForSave) {
    workspace.close(this, askForSave);
  }

  public void addValidationProblemsFilter(ValidationProblemsFilter filter) { filters.add(filter); }
  public void removeValidationProblemsFilter(ValidationProblemsFilter filter) { filters.remove(filter); }

  /** Parses the content, validating against its DTD if it has one; returns the problems the filters leave. */
  public List<DocumentPositionedInfo> validate() {
    final List<DocumentPositionedInfo> problems = new ArrayList<DocumentPositionedInfo>();
    String s = content();
    try {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setValidating(s.contains("<!DOCTYPE"));
      InputSource in = new InputSource(new StringReader(s));
      in.setSystemId(location.toString());
      f.newSAXParser().parse(in, new DefaultHandler() {
        @Override
        public void warning(SAXParseException e) {
          add(DocumentPositionedInfo.SEVERITY_WARN, e);
        }
        @Override
        public void error(SAXParseException e) {
          add(DocumentPositionedInfo.SEVERITY_ERROR, e);
        }
        @Override
        public void fatalError(SAXParseException e) throws SAXException {
          add(DocumentPositionedInfo.SEVERITY_ERROR, e);
          throw e;
        }
        private void add(int severity, SAXParseException e) {
          problems.add(new DocumentPositionedInfo(severity, e.getMessage(), e.getSystemId(), e.getLineNumber(),
              e.getColumnNumber()));
        }
      });
    } catch (SAXParseException e) {
      // reported above
    } catch (Exception e) {
      problems.add(new DocumentPositionedInfo(DocumentPositionedInfo.SEVERITY_ERROR, e.toString(), null, 0, 0));
    }
    ValidationProblems vp = new ValidationProblems(problems);
    for (ValidationProblemsFilter filter : filters) {
      filter.filterValidationProblems(vp);
    }
    return vp.getProblemsList();
  }
}
