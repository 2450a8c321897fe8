/* Stands in for the Oxygen XML Editor SDK (not the real API): the value an in-place editor ended with. */
package ro.sync.ecss.extensions.api.editor;

public class EditingEvent {
  /**
   * The new value is dropped in this stub; the SDK event keeps it.
   */
  public EditingEvent(String newValue) {
  }
}
