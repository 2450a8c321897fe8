/* Stands in for Oxygen XML Editor (the host, not its API): the launcher. It reads a plug-in folder's
 * plugin.xml as Oxygen does (plugin class, runtime libraries, extensions WorkspaceAccess and StylesFilter,
 * toolbars), loads the plug-in, starts its workspace extension and shows the main frame, whose menu bar and
 * toolbars pass through the plug-in's customizers. Usage: Oxygen PLUGIN_FOLDER [FILE...] */
package ro.sync.exml;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ro.sync.ecss.extensions.api.StylesFilter;
import ro.sync.exml.host.Editor;
import ro.sync.exml.host.Workspace;
import ro.sync.exml.plugin.PluginDescriptor;
import ro.sync.exml.plugin.workspace.WorkspaceAccessPluginExtension;
import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.PluginWorkspaceProvider;
import ro.sync.exml.workspace.api.standalone.MenuBarCustomizer;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.exml.workspace.api.standalone.ToolbarComponentsCustomizer;
import ro.sync.exml.workspace.api.standalone.ToolbarInfo;

public class Oxygen {
  private final JFrame frame = new JFrame("Oxygen XML Editor (stand-in)");
  private final Workspace workspace = new Workspace(frame);
  private final List<WorkspaceAccessPluginExtension> workspaceExtensions = new ArrayList<WorkspaceAccessPluginExtension>();

  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("usage: java ro.sync.exml.Oxygen PLUGIN_FOLDER [FILE...]");
      return;
    }
    File[] files = new File[args.length - 1];
    for (int i = 1; i < args.length; i++) {
      files[i - 1] = new File(args[i]);
    }
    launch(new File(args[0]), files);
  }

  /** Starts the host on the Swing thread with the plug-in of the folder and opens the files. */
  public static Oxygen launch(final File pluginDir, final File... files) throws Exception {
    final Oxygen[] oxygen = new Oxygen[1];
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            oxygen[0] = new Oxygen(pluginDir, files);
          } catch (Exception e) {
            throw new IllegalStateException(e);
          }
        }
      });
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof IllegalStateException && e.getCause().getCause() instanceof Exception
          ? (Exception) e.getCause().getCause() : e;
    }
    return oxygen[0];
  }

  private Oxygen(File pluginDir, File... files) throws Exception {
    PluginWorkspaceProvider.setPluginWorkspace(workspace);
    Element plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(pluginDir, "plugin.xml")).getDocumentElement();
    NodeList libraries = plugin.getElementsByTagName("library");
    URL[] urls = new URL[libraries.getLength()];
    for (int i = 0; i < urls.length; i++) {
      String name = ((Element) libraries.item(i)).getAttribute("name");
      urls[i] = new File(pluginDir, name).toURI().toURL();
    }
    ClassLoader loader = new URLClassLoader(urls, Oxygen.class.getClassLoader());
    loader.loadClass(plugin.getAttribute("class")).getConstructor(PluginDescriptor.class)
        .newInstance(new PluginDescriptor(pluginDir));
    NodeList extensions = plugin.getElementsByTagName("extension");
    for (int i = 0; i < extensions.getLength(); i++) {
      Element ext = (Element) extensions.item(i);
      Object o = loader.loadClass(ext.getAttribute("class")).newInstance();
      if ("WorkspaceAccess".equals(ext.getAttribute("type"))) workspaceExtensions.add((WorkspaceAccessPluginExtension) o);
      if ("StylesFilter".equals(ext.getAttribute("type"))) workspace.stylesFilters.add((StylesFilter) o);
    }
    for (WorkspaceAccessPluginExtension ext : workspaceExtensions) {
      ext.applicationStarted(workspace);
    }

    JMenuBar bar = new JMenuBar();
    JMenu file = new JMenu("File");
    file.add(new AbstractAction("Open...") {
      public void actionPerformed(ActionEvent e) {
        File f = workspace.chooseFile("Open", null, null, false);
        if (f != null) open(f);
      }
    });
    file.add(new EditorAction("Save"));
    file.add(new EditorAction("Validate"));
    file.add(new EditorAction("Close"));
    file.add(new AbstractAction("Exit") {
      public void actionPerformed(ActionEvent e) {
        exit();
      }
    });
    bar.add(file);
    for (MenuBarCustomizer c : workspace.menuBarCustomizers) {
      c.customizeMainMenu(bar);
    }
    frame.setJMenuBar(bar);

    JPanel toolbars = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    NodeList declared = plugin.getElementsByTagName("toolbar");
    for (int i = 0; i < declared.getLength(); i++) {
      String id = ((Element) declared.item(i)).getAttribute("id");
      ToolbarInfo info = new ToolbarInfo(id, new JComponent[0], id);
      for (ToolbarComponentsCustomizer c : workspace.toolbarCustomizers) {
        c.customizeToolbar(info);
      }
      JToolBar tb = new JToolBar(info.getTitle());
      for (JComponent c : info.getComponents()) {
        tb.add(c);
      }
      toolbars.add(tb);
    }
    frame.add(toolbars, BorderLayout.NORTH);
    frame.add(workspace.tabs, BorderLayout.CENTER);
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        exit();
      }
    });
    frame.setSize(1000, 700);
    frame.setVisible(true);
    for (File f : files) {
      open(f);
    }
  }

  private void open(File f) {
    try {
      workspace.open(f.getAbsoluteFile().toURI().toURL());
    } catch (Exception e) {
      workspace.showErrorMessage("Cannot open " + f + ": " + e);
    }
  }

  /** Closes the frame if every workspace extension agrees. */
  private void exit() {
    for (WorkspaceAccessPluginExtension ext : workspaceExtensions) {
      if (!ext.applicationClosing()) return;
    }
    frame.dispose();
  }

  /** A File menu action on the current editor. */
  private class EditorAction extends AbstractAction {
    EditorAction(String name) {
      super(name);
    }

    public void actionPerformed(ActionEvent e) {
      Editor ed = (Editor) workspace.getCurrentEditorAccess(PluginWorkspace.MAIN_EDITING_AREA);
      if (ed == null) return;
      String name = (String) getValue(NAME);
      if ("Save".equals(name)) ed.save();
      else if ("Close".equals(name)) ed.close(true);
      else workspace.showInformationMessage(problems(ed));
    }
  }

  private static String problems(Editor ed) {
    StringBuilder sb = new StringBuilder();
    for (ro.sync.document.DocumentPositionedInfo p : ed.validate()) {
      sb.append(p.getLine()).append(':').append(p.getColumn()).append(' ').append(p.getMessage()).append('\n');
    }
    return sb.length() == 0 ? "No problems found." : sb.toString();
  }

  public JFrame getFrame() {
    return frame;
  }

  public StandalonePluginWorkspace getWorkspace() {
    return workspace;
  }
}
