/* Stands in for the Oxygen XML Editor SDK (not the real API): the CSS properties computed for one Author node, a map from KEY_* to value. */
package ro.sync.ecss.css;

import java.util.HashMap;
import java.util.Map;

public class Styles {
  public static final int KEY_DISPLAY = 0;
  public static final int KEY_DISPLAY_TAGS = 1;
  public static final int KEY_SHOW_PLACEHOLDER = 2;
  public static final int KEY_VISIBITY = 3;
  public static final int KEY_EDITABLE = 4;
  public static final int KEY_BACKGROUND_COLOR = 5;
  public static final int KEY_PADDING_RIGHT = 6;
  public static final int KEY_MIXED_CONTENT = 7;
  public static final int KEY_BORDER_BOTTOM_WIDTH = 8;
  public static final int KEY_BORDER_TOP_WIDTH = 9;
  public static final int KEY_BORDER_LEFT_WIDTH = 10;
  public static final int KEY_BORDER_RIGHT_WIDTH = 11;

  private final Map<Integer, Object> properties = new HashMap<Integer, Object>();

  public void setProperty(int key, Object value) {
    properties.put(key, value);
  }

  public Object getProperty(int key) {
    return properties.get(key);
  }

  /** The CSS display value ("inline" when none is set). */
  public String getDisplay() {
    Object display = properties.get(KEY_DISPLAY);
    return display == null ? "inline" : display.toString();
  }

  /** The static content (text and form controls) to show in place of the node's content, or null. */
  public StaticContent[] getMixedContent() {
    return (StaticContent[]) properties.get(KEY_MIXED_CONTENT);
  }
}
