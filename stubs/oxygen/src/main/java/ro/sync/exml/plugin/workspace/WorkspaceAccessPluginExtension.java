/* Stands in for the Oxygen XML Editor SDK (not the real API): a plug-in extension of type WorkspaceAccess, started with the workspace. */
package ro.sync.exml.plugin.workspace;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

public interface WorkspaceAccessPluginExtension {
  /** Called once the host's main frame is ready: install menus, toolbars and listeners here. */
  void applicationStarted(StandalonePluginWorkspace pluginWorkspaceAccess);

  /** Called before the host exits; false keeps it running. */
  boolean applicationClosing();
}
