package com.lorsatia.oxygen_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.sync.exml.Oxygen;

/** The plug-in folder started in the host stand-in through its plugin.xml (one start per JVM). */
public class LorsatiaWorkspaceAccessExtensionIT {
  private static Oxygen oxygen;

  @BeforeClass
  public static void launch() throws Exception {
    // The temp file only supplies a unique name. It is deleted so no options file exists at
    // launch.
    File options = File.createTempFile("options", ".properties");
    options.delete();
    System.setProperty("oxygen.stub.options", options.getPath());
    // plugin.dir must name the built plug-in folder; this launch holds for the whole class.
    oxygen = Oxygen.launch(new File(System.getProperty("plugin.dir")));
  }

  private static JMenu lorsatiaMenu() {
    JMenu menu = oxygen.getFrame().getJMenuBar().getMenu(0);
    assertEquals("LorsaTia", menu.getText());
    return menu;
  }

  @Test
  public void startAddsAnItemPerJob() {
    List<String> items = new ArrayList<String>();
    for (Component c : lorsatiaMenu().getMenuComponents()) {
      items.add(c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-");
    }
    // The order matters: the About test below clicks item 4 by index.
    assertEquals("[LorsaTia XML Compare 1.0, -, Products..., Merge View, About...]", items.toString());
    JMenu product = (JMenu) lorsatiaMenu().getMenuComponent(0);
    assertTrue(product.getItemCount() >= 2);
  }

  @Test
  public void aboutShowsThePluginJarAndTheDataFile() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        lorsatiaMenu().getItem(4).doClick();
      }
    });
    JTabbedPane tabs = null;
    for (Window w : Window.getWindows()) {
      // If no visible About dialog is found, tabs stays null and text() fails with a
      // NullPointerException.
      if (w instanceof JDialog && w.isVisible() && "About".equals(((JDialog) w).getTitle())) {
        tabs = (JTabbedPane) ((JDialog) w).getContentPane().getComponent(0);
      }
    }
    String jar = text(tabs, 0);
    assertTrue(jar, jar.contains("Name LorsaTia Compare Oxygen plug-in"));
    assertTrue(jar, jar.contains("Vendor LorsaTia"));
    assertTrue(jar, jar.contains("lorsatia-oxygen-plugin.jar"));
    assertTrue(text(tabs, 1).contains("LorsaTia Compare for Oxygen XML Editor"));
  }

  private static String text(JTabbedPane tabs, int tab) throws Exception {
    JTextPane pane = (JTextPane) ((javax.swing.JScrollPane) tabs.getComponentAt(tab)).getViewport().getView();
    Document doc = pane.getDocument();
    // Whitespace runs are collapsed, so the assertions do not depend on line breaks.
    return doc.getText(0, doc.getLength()).replaceAll("\\s+", " ");
  }
}
