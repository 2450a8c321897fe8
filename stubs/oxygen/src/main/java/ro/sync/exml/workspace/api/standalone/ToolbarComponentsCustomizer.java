/* Stands in for the Oxygen XML Editor SDK (not the real API): fills the toolbars a plug-in declares. */
package ro.sync.exml.workspace.api.standalone;

public interface ToolbarComponentsCustomizer {
  void customizeToolbar(ToolbarInfo toolbarInfo);
}
