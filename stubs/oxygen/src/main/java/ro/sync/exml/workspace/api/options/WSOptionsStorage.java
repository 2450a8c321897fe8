/* Stands in for the Oxygen XML Editor SDK (not the real API): options a plug-in keeps across starts. */
package ro.sync.exml.workspace.api.options;

public interface WSOptionsStorage {
  String getOption(String key, String defaultValue);

  /** Stores the value; a null value removes the option. */
  void setOption(String key, String value);
}
