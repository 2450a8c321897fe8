/* Stands in for the Oxygen XML Editor SDK (not the real API): generated content that is an in-place form control, named by its property map. */
package ro.sync.ecss.css;

import java.util.Map;

public class EditorContent extends StaticContent {
  /** The form control's properties: its type, renderer and editor class names, classpath. */
  private final Map<String, Object> properties;

  public EditorContent(Map<String, Object> properties) {
    this.properties = properties;
  }

  public Map<String, Object> getProperties() {
    return properties;
  }
}
