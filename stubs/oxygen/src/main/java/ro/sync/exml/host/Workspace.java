/* Stands in for Oxygen XML Editor (the host, not its API): the workspace the plug-in works through: the
 * editors (tabs of the main frame), editor-change listeners, messages, file choosers, options kept in a
 * properties file (system property oxygen.stub.options, default ~/.oxygen-stub/options.properties), the
 * JDK's XML parsers, and the menu, toolbar and styles-filter contributions of plug-ins. Its GUI work runs on
 * the event thread, whichever thread calls it. */
package ro.sync.exml.host;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.EntityResolver;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import ro.sync.ecss.extensions.api.StylesFilter;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;
import ro.sync.exml.workspace.api.options.WSOptionsStorage;
import ro.sync.exml.workspace.api.standalone.MenuBarCustomizer;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.exml.workspace.api.standalone.ToolbarComponentsCustomizer;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

public class Workspace implements StandalonePluginWorkspace, WSOptionsStorage, XMLUtilAccess {
  public final JFrame frame;
  public final JTabbedPane tabs = new JTabbedPane();
  public final List<MenuBarCustomizer> menuBarCustomizers = new ArrayList<MenuBarCustomizer>();
  public final List<ToolbarComponentsCustomizer> toolbarCustomizers = new ArrayList<ToolbarComponentsCustomizer>();
  public final List<StylesFilter> stylesFilters = new ArrayList<StylesFilter>();
  private final List<Editor> editors = new ArrayList<Editor>();
  private final List<WSEditorChangeListener> listeners = new ArrayList<WSEditorChangeListener>();
  private final File optionsFile = new File(System.getProperty("oxygen.stub.options",
      System.getProperty("user.home") + "/.oxygen-stub/options.properties"));
  private final Properties options = new Properties();
  private int untitled;

  public Workspace(JFrame frame) {
    this.frame = frame;
    try {
      InputStream in = new FileInputStream(optionsFile);
      options.load(in);
      in.close();
    } catch (IOException e) {
      // no options stored yet
    }
  }

  List<WSEditorChangeListener> listeners() {
    return new ArrayList<WSEditorChangeListener>(listeners);
  }

  public boolean open(URL url) {
    if (getEditorAccess(url, MAIN_EDITING_AREA) != null) {
      onEventThread(() -> tabs.setSelectedIndex(editors.indexOf(getEditorAccess(url, MAIN_EDITING_AREA))));
      return true;
    }
    try {
      InputStream in = url.openStream();
      Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
      String content = s.hasNext() ? s.next() : "";
      in.close();
      add(url, content);
      return true;
    } catch (IOException e) {
      showErrorMessage("Cannot open " + url + ": " + e);
      return false;
    }
  }

  /** Opens an unsaved editor; its location (untitled:/UntitledN.ext) reads back its current content. */
  public URL createNewEditor(String extension, String contentType, String content) {
    try {
      URL url = new URL(null, "untitled:/Untitled" + ++untitled + "." + extension, new URLStreamHandler() {
        @Override
        protected URLConnection openConnection(final URL u) {
          return new URLConnection(u) {
            @Override
            public void connect() {
            }
            @Override
            public InputStream getInputStream() throws IOException {
              Editor ed = (Editor) getEditorAccess(u, MAIN_EDITING_AREA);
              if (ed == null) throw new IOException(u + " is closed");
              return new ByteArrayInputStream(ed.content().getBytes("UTF-8"));
            }
          };
        }
      });
      add(url, content);
      return url;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Opens an editor on the content in a new tab, on the event thread. */
  private void add(URL location, String content) {
    onEventThread(() -> {
      Editor ed = new Editor(this, location, content);
      editors.add(ed);
      tabs.addTab(new File(URI.create(location.toString()).getPath()).getName(), ed.pages);
      tabs.setSelectedComponent(ed.pages);
      for (WSEditorChangeListener l : listeners()) {
        l.editorOpened(location);
      }
    });
  }

  /** Runs GUI work on the event thread, as Oxygen does whoever calls it, and waits for it. */
  void onEventThread(Runnable work) {
    if (SwingUtilities.isEventDispatchThread()) {
      work.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(work);
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  void updateTitle(Editor ed) {
    int i = editors.indexOf(ed);
    if (i >= 0) tabs.setTitleAt(i, (ed.isModified() ? "*" : "") + new File(URI.create(ed.location.toString()).getPath()).getName());
  }

  /** Closes the editor unless a listener keeps it, or the person cancels saving its changes. */
  void close(Editor ed, boolean askForSave) {
    for (WSEditorChangeListener l : listeners()) {
      if (!l.editorAboutToBeClosed(ed.location)) return;
    }
    if (askForSave && ed.isModified()) {
      int answer = JOptionPane.showConfirmDialog(frame, "Save " + ed.location + "?");
      if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) return;
      if (answer == JOptionPane.YES_OPTION) ed.save();
    }
    tabs.remove(ed.pages);
    editors.remove(ed);
  }

  /**
   * The editing area is ignored, so every open editor can be found here, whereas Oxygen looks only
   * among the editors of the given area.
   */
  public WSEditor getEditorAccess(URL location, int editingArea) {
    for (Editor ed : editors) {
      if (ed.location.toString().equals(location.toString())) return ed;
    }
    return null;
  }

  public WSEditor getCurrentEditorAccess(int editingArea) {
    int i = tabs.getSelectedIndex();
    return i < 0 ? null : editors.get(i);
  }

  public URL[] getAllEditorLocations(int editingArea) {
    URL[] urls = new URL[editors.size()];
    for (int i = 0; i < urls.length; i++) {
      urls[i] = editors.get(i).location;
    }
    return urls;
  }

  /**
   * A listener added here hears about editors of every area, unlike in Oxygen, where it hears only
   * about those of the area given.
   */
  public void addEditorChangeListener(WSEditorChangeListener listener, int editingArea) { listeners.add(listener); }
  public void addMenuBarCustomizer(MenuBarCustomizer customizer) { menuBarCustomizers.add(customizer); }
  public void addToolbarComponentsCustomizer(ToolbarComponentsCustomizer customizer) { toolbarCustomizers.add(customizer); }

  public void showInformationMessage(String message) {
    JOptionPane.showMessageDialog(frame, message, "Information", JOptionPane.INFORMATION_MESSAGE);
  }

  public void showErrorMessage(String message) {
    JOptionPane.showMessageDialog(frame, message, "Error", JOptionPane.ERROR_MESSAGE);
  }

  /** Lets the person pick a file with one of the extensions ("" allows any). */
  public File chooseFile(String title, final String[] allowedExtensions, final String filterDescr, boolean usedForSave) {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    if (allowedExtensions != null) {
      chooser.setFileFilter(new javax.swing.filechooser.FileFilter() {
        @Override
        public boolean accept(File f) {
          for (String ext : allowedExtensions) {
            if (f.isDirectory() || ext.length() == 0 || f.getName().endsWith("." + ext)) return true;
          }
          return false;
        }
        @Override
        public String getDescription() {
          return filterDescr;
        }
      });
    }
    int answer = usedForSave ? chooser.showSaveDialog(frame) : chooser.showOpenDialog(frame);
    return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }

  public File chooseDirectory() {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    return chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }

  public WSOptionsStorage getOptionsStorage() { return this; }
  public XMLUtilAccess getXMLUtilAccess() { return this; }
  /**
   * This is a fixed string, whereas Oxygen reports the version that is running.
   */
  public String getVersion() { return "14.2"; }
  public Object getParentFrame() { return frame; }

  public String getOption(String key, String defaultValue) {
    return options.getProperty(key, defaultValue);
  }

  public void setOption(String key, String value) {
    if (value == null) options.remove(key);
    else options.setProperty(key, value);
    try {
      optionsFile.getParentFile().mkdirs();
      OutputStream out = new FileOutputStream(optionsFile);
      options.store(out, "Oxygen stand-in options");
      out.close();
    } catch (IOException e) {
      showErrorMessage("Cannot store the options in " + optionsFile + ": " + e);
    }
  }

  /** Resolves entities by their system IDs, as the parser would. */
  public EntityResolver getEntityResolver() {
    // DefaultHandler resolves every entity to null, so the parser opens the system ID itself and
    // no XML catalog is consulted, unlike with Oxygen's resolver.
    return new DefaultHandler();
  }

  /** Resolves an href against the base URL (a path without one: as a file). */
  public URIResolver getURIResolver() {
    return (href, base) -> {
      try {
        return new StreamSource(new URL(base == null || base.length() == 0 ? new File("").toURI().toURL() : new URL(base), href).toString());
      } catch (IOException e) {
        throw new javax.xml.transform.TransformerException(e);
      }
    };
  }

  public XMLReader newNonValidatingXMLReader() {
    try {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setNamespaceAware(true);
      return f.newSAXParser().getXMLReader();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
