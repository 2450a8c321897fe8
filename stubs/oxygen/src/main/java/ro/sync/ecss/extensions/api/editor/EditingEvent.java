/* Stands in for the Oxygen XML Editor SDK (not the real API): the value an in-place editor ended with. */
package ro.sync.ecss.extensions.api.editor;

public class EditingEvent {
  /** The value the editor ended with. */
  private final String newValue;

  public EditingEvent(String newValue) {
    this.newValue = newValue;
  }
}
