/* Stands in for the Oxygen XML Editor SDK (not the real API): gives the running host's workspace to any code. */
package ro.sync.exml.workspace.api;

public class PluginWorkspaceProvider {
  private static PluginWorkspace workspace;

  public static PluginWorkspace getPluginWorkspace() {
    return workspace;
  }

  /** Set by the host when it starts. */
  public static void setPluginWorkspace(PluginWorkspace pluginWorkspace) {
    workspace = pluginWorkspace;
  }
}
