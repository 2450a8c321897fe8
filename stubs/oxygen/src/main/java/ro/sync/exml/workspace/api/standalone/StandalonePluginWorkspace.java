/* Stands in for the Oxygen XML Editor SDK (not the real API): the workspace of the standalone application, with its menu and toolbars. */
package ro.sync.exml.workspace.api.standalone;

import ro.sync.exml.workspace.api.PluginWorkspace;

public interface StandalonePluginWorkspace extends PluginWorkspace {
  void addMenuBarCustomizer(MenuBarCustomizer customizer);

  void addToolbarComponentsCustomizer(ToolbarComponentsCustomizer customizer);
}
