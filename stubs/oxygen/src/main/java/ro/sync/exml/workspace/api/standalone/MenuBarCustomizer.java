/* Stands in for the Oxygen XML Editor SDK (not the real API): changes the main menu bar. */
package ro.sync.exml.workspace.api.standalone;

import javax.swing.JMenuBar;

public interface MenuBarCustomizer {
  void customizeMainMenu(JMenuBar mainMenuBar);
}
