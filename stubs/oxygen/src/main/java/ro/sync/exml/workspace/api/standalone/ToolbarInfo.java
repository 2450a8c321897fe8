/* Stands in for the Oxygen XML Editor SDK (not the real API): one toolbar (id, title, components) given to the toolbar customizers. */
package ro.sync.exml.workspace.api.standalone;

import javax.swing.JComponent;

public class ToolbarInfo {
  private final String toolbarID;
  private JComponent[] components;
  private String title;

  public ToolbarInfo(String toolbarID, JComponent[] components, String title) {
    this.toolbarID = toolbarID;
    this.components = components;
    this.title = title;
  }

  public String getToolbarID() {
    return toolbarID;
  }

  public JComponent[] getComponents() {
    return components;
  }

  public void setComponents(JComponent[] components) {
    this.components = components;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
