package com.lorsatia.oxygen_plugin.compare.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.options.WSOptionsStorage;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

import com.lorsatia.oxygen_plugin.compare.loading.ProductJar;
import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;
import com.lorsatia.oxygen_plugin.compare.loading.CompareOptions;
import com.lorsatia.oxygen_plugin.compare.loading.CompareRequest;
import com.lorsatia.oxygen_plugin.compare.loading.ComparisonSide;

/**
 * The compare, parameters and products jobs through the plug-in's dialogs, with the product jar of the
 * built plug-in folder and a workspace that records what the plug-in asks of it.
 */
public class CompareJobsIT {
  /**
   * Pipeline names passed to CompareDialog.show; they also form part of the option keys, as at the
   * key below.
   */
  static final String DOC = "Compare XML", FOLDER = "Compare XML to folder";
  static final Map<String, String> options = new HashMap<String, String>();
  static final List<String> messages = new CopyOnWriteArrayList<String>();
  static final List<URL> opened = new CopyOnWriteArrayList<URL>();
  static final ConcurrentLinkedDeque<File> chosen = new ConcurrentLinkedDeque<File>();
  static volatile String newEditor, reloaded;
  static volatile URL openEditor;
  static StandalonePluginWorkspace ws;
  static File pluginDir = new File(System.getProperty("plugin.dir"));
  static CompareRequest product;

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @BeforeClass
  public static void load() {
    // One proxy serves as workspace, options storage and XML util access. The getters for the last
    // two return the proxy itself, so every call lands in this handler.
    ws = (StandalonePluginWorkspace) Proxy.newProxyInstance(CompareJobsIT.class.getClassLoader(),
        new Class<?>[] { StandalonePluginWorkspace.class, WSOptionsStorage.class, XMLUtilAccess.class },
        (proxy, m, a) -> {
          switch (m.getName()) {
          case "getOptionsStorage": case "getXMLUtilAccess": return proxy;
          // A missing key answers the default passed as the second argument.
          case "getOption": return options.containsKey(a[0]) ? options.get(a[0]) : a[1];
          // A null value removes the key, so a reset can be checked with a null lookup.
          case "setOption": if (a[1] == null) options.remove(a[0]); else options.put((String) a[0], (String) a[1]); return null;
          case "showInformationMessage": case "showErrorMessage": messages.add((String) a[0]); return null;
          case "getAllEditorLocations": return new URL[0];
          // The third argument is the new editor's content. The fixed URL returned is one that
          // getEditorAccess answers with an editor.
          case "createNewEditor": newEditor = (String) a[2]; return new URL("file:/untitled.xml");
          // Only the untitled URL and openEditor have an editor. Any other output is written as a
          // file.
          case "getEditorAccess": return "file:/untitled.xml".equals(String.valueOf(a[0])) || a[0].equals(openEditor) ? editor() : null;
          case "open": opened.add((URL) a[0]); return true;
          // The choosers hand out files queued in chosen, in order, and null once the queue is
          // empty.
          case "chooseFile": case "chooseDirectory": return chosen.poll();
          default: return null;
          }
        });
    product = new CompareRequest(new ProductSet(ws.getOptionsStorage(), pluginDir).iterator().next());
  }

  static WSEditor editor() {
    return (WSEditor) Proxy.newProxyInstance(CompareJobsIT.class.getClassLoader(), new Class<?>[] { WSEditor.class },
        (proxy, m, a) -> {
          if (m.getName().equals("reloadContent")) {
            // Reading to the end blocks until the piped writer is closed, so reloaded is set only
            // after the whole output arrived.
            reloaded = new BufferedReader((Reader) a[0]).lines().collect(Collectors.joining("\n"));
          }
          return null;
        });
  }

  File xml(String name, String content) throws Exception {
    File f = tmp.newFile(name);
    Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  /** Opens the comparison dialog of a pipeline and chooses the files (null: the combo's first entry). */
  Window open(String pipeline, File... files) throws Exception {
    // invokeLater, because showing the dialog may block the caller. The dialog is then polled for.
    SwingUtilities.invokeLater(() -> CompareDialog.show(null, ws, product, pipeline));
    Window dialog = waitFor(() -> window("compareDialog"));
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < files.length; i++) {
        // The i-th file goes to the i-th ComparisonSide; null picks the combo's index 0.
        String side = "compare." + ComparisonSide.values()[i].getId();
        if (files[i] == null) {
          ((JComboBox<?>) find(dialog, side + "Combo")).setSelectedIndex(0);
        } else {
          // Queued before the click so the chooser proxy returns this file.
          chosen.add(files[i]);
          ((AbstractButton) find(dialog, side + "Button")).doClick();
        }
      }
    });
    return dialog;
  }

  static void click(Window w, String name) throws Exception {
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(w, name)).doClick());
  }

  static Component find(Container c, String name) {
    for (Component child : c.getComponents()) {
      Component found = name.equals(child.getName()) ? child
          : child instanceof Container ? find((Container) child, name) : null;
      if (found != null) return found;
    }
    return null;
  }

  static Window window(String name) {
    for (Window w : Window.getWindows()) {
      if (w.isVisible() && name.equals(w.getName())) return w;
    }
    return null;
  }

  static <T> T waitFor(Callable<T> value) throws Exception {
    // 300 tries of 50 ms each gives at most 15 s.
    for (int i = 0; i < 300; i++) {
      T t = value.call();
      // Both null and FALSE count as not ready, so boolean conditions can be polled too.
      if (t != null && !Boolean.FALSE.equals(t)) return t;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }

  String compareIntoNewEditor(File a, File b) throws Exception {
    // Cleared first so a value left by an earlier compare is not taken.
    newEditor = null;
    click(open(DOC, a, b, null), "compareButton");
    return waitFor(() -> newEditor);
  }

  @Test
  public void comparesIntoANewEditor() throws Exception {
    String result = compareIntoNewEditor(xml("a.xml", "<doc><p>one</p></doc>"), xml("b.xml", "<doc><p>two</p></doc>"));
    assertTrue(result, result.contains("one") && result.contains("two") && result.contains("<?lorsatia"));
  }

  @Test
  public void comparesIntoAFileThenOpensIt() throws Exception {
    File out = new File(tmp.getRoot(), "out.xml");
    click(open(DOC, xml("a.xml", "<doc>old</doc>"), xml("b.xml", "<doc>new</doc>"), out), "compareButton");
    waitFor(() -> opened.contains(out.toURI().toURL()));
    String result = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    assertTrue(result, result.contains("old") && result.contains("new"));
  }

  @Test
  public void comparesIntoAnOpenEditorAndReloadsItEveryTime() throws Exception {
    File a = xml("a.xml", "<doc>old</doc>"), b = xml("b.xml", "<doc>new</doc>"), out = xml("out.xml", "<doc/>");
    openEditor = out.toURI().toURL();
    // Each compare into the open editor uses a new pipe and thread; 20 rounds check that every
    // reload arrives.
    for (int i = 0; i < 20; i++) {
      reloaded = null;
      click(open(DOC, a, b, out), "compareButton");
      String result = waitFor(() -> reloaded);
      assertTrue(result, result.contains("old") && result.contains("new"));
    }
  }

  @Test
  public void comparesIntoTheNextNumberedFolder() throws Exception {
    File folder = tmp.newFolder("results");
    // With compare-4 present, the next folder is compare-5.
    new File(folder, "compare-4").mkdir();
    click(open(FOLDER, xml("a.xml", "<doc a='1'/>"), xml("b.xml", "<doc a='2'/>"), folder), "compareButton");
    File result = new File(folder, "compare-5/result.xml");
    waitFor(() -> opened.contains(result.toURI().toURL()));
    assertTrue(new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8).contains("2"));
  }

  @Test
  public void inputThatDoesNotParseGivesTheMappedMessage() throws Exception {
    messages.clear();
    click(open(DOC, xml("a.xml", "<doc>"), xml("b.xml", "<doc/>"), null), "compareButton");
    String message = waitFor(() -> messages.isEmpty() ? null : messages.get(0));
    assertTrue(message, message.startsWith("An input is not well-formed XML.") && message.contains("(org.xml.sax.SAXParseException)"));
  }

  @Test
  public void compareNeedsBothInputsAndAnOutputThatIsNoInput() throws Exception {
    messages.clear();
    File a = xml("a.xml", "<a/>");
    // The output is the first input and the second input is left empty, so Compare starts
    // disabled.
    Window dialog = open(DOC, a, null, a);
    assertFalse(find(dialog, "compareButton").isEnabled());
    SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) find(dialog, "compare.input2Combo")).setSelectedIndex(1));
    click(dialog, "compareButton");
    assertTrue(messages.toString(), messages.get(0).startsWith("The output must not be one of the inputs"));
    assertTrue(dialog.isVisible());
    click(dialog, "cancelButton");
  }

  @Test
  public void parameterSavedIsUsedAndKeptResetAndRevertWork() throws Exception {
    File a = xml("a.xml", "<doc>x</doc>"), b = xml("b.xml", "<doc>y</doc>");
    Window dialog = open(DOC, a, b, null);
    click(dialog, "parametersButton");
    Window params = waitFor(() -> window("parametersDialog"));
    SwingUtilities.invokeAndWait(() -> ((JTextField) find(params, "param.labels")).setText("old,new"));
    click(params, "okButton");
    // Key shape: "lorsatia.compare." + product class + "." + pipeline + "." + parameter name.
    String key = "lorsatia.compare.com.lorsatia.compare.XmlCompareProduct.Compare XML.labels";
    assertEquals("old,new", options.get(key));
    click(dialog, "compareButton");
    assertTrue(waitFor(() -> newEditor != null && newEditor.contains("between old and new")));

    CompareOptions opts = CompareOptions.get(product, DOC, ws);
    // Clearing first shows the reloaded value comes from the options storage.
    opts.clearValues();
    opts.loadOptions(); // as at the next start
    assertEquals("old,new", opts.getValue("labels"));

    dialog = open(DOC);
    click(dialog, "parametersButton");
    Window params2 = waitFor(() -> window("parametersDialog"));
    click(params2, "resetButton");
    // Reset empties the field, but Cancel leaves the stored value as it was.
    assertEquals("", ((JTextField) find(params2, "param.labels")).getText());
    click(params2, "cancelButton");
    assertEquals("old,new", opts.getValue("labels"));
    click(dialog, "cancelButton");
    // Removed and reloaded so later tests start without this value.
    options.remove(key);
    opts.loadOptions();
  }

  @Test
  public void productsDialogListsAddsAFolderAndApplies() throws Exception {
    ProductSet relations = new ProductSet(ws.getOptionsStorage(), pluginDir);
    File folder = tmp.newFolder("more");
    // A copy of the engine jar in another folder gives a second version of the same product.
    File copy = new File(folder, "lorsatia-compare-engine-copy.jar");
    Files.copy(new File(pluginDir, "lorsatia-compare-engine.jar").toPath(), copy.toPath());
    messages.clear();
    SwingUtilities.invokeAndWait(() -> new ProductsDialog(null, relations, ws));
    Window dialog = window("productsDialog");
    JTabbedPane tabs = ((ProductsDialog) dialog).tabbedPane;
    assertEquals("LorsaTia XML Compare", tabs.getTitleAt(0));
    chosen.add(folder);
    SwingUtilities.invokeAndWait(() -> {
      for (Component c : ((Container) find(dialog, "productsButtons")).getComponents()) {
        if (c instanceof AbstractButton && "Add folder...".equals(((AbstractButton) c).getText())) ((AbstractButton) c).doClick();
      }
    });
    click(dialog, "applyButton");
    assertTrue(messages.toString(), messages.get(0).startsWith("The products have been applied"));
    assertFalse(dialog.isVisible());
    // The empty folder adds nothing, so this set holds only what Apply stored: the copy in use and
    // the original as the one other version.
    ProductSet kept = new ProductSet(ws.getOptionsStorage(), tmp.newFolder("none"));
    ProductJar inUse = kept.iterator().next();
    assertEquals(copy.getAbsoluteFile(), inUse.getFile());
    assertEquals(1, kept.getOtherVersions(inUse.getKey()).size());
    // Cleanup, so other tests see only the plug-in folder's product.
    options.remove(ProductSet.PRODUCTS_KEY);
  }

  @Test
  public void valueOfAnotherTypeIsIgnoredAndTheDefaultIsNotKept() throws Exception {
    CompareOptions opts = CompareOptions.get(product, FOLDER, ws);
    Object preserve = find(opts.getEnumList("whitespace"), "PRESERVE");
    opts.setValue("whitespace", preserve);
    opts.setValue("ignore-attributes", "true");
    opts.setValue("summary", Boolean.FALSE);
    // Only the enum value is expected to be kept; the other two are dropped, one as another type
    // and one as a default.
    assertEquals("{whitespace=PRESERVE}", opts.getValues().toString());
    // Setting a value back to its default removes its entry.
    opts.setValue("whitespace", opts.getDefaultValues().get("whitespace"));
    assertTrue(opts.getValues().isEmpty());
  }

  @Test
  public void storedValueThatNoLongerParsesIsResetWithAMessage() throws Exception {
    CompareOptions opts = CompareOptions.get(product, FOLDER, ws);
    String prefix = "lorsatia.compare.com.lorsatia.compare.XmlCompareProduct." + FOLDER + ".";
    // A value outside the enum next to a valid one, so only the invalid entry should be reset.
    options.put(prefix + "whitespace", "SOMETIMES");
    options.put(prefix + "ignore-attributes", "true");
    messages.clear();
    opts.loadOptions();
    assertNull(options.get(prefix + "whitespace"));
    assertEquals("[Parameter 'whitespace': the stored value 'SOMETIMES' is no longer valid and has been reset to the default.]",
        messages.toString());
    assertEquals("{ignore-attributes=true}", opts.getValues().toString());
    options.remove(prefix + "ignore-attributes");
    opts.loadOptions();
  }

  static Object find(Object[] values, String name) {
    for (Object v : values) if (v.toString().equals(name)) return v;
    return null;
  }
}
