/* Stands in for the Oxygen XML Editor SDK (not the real API): the value of an attribute. */
package ro.sync.ecss.extensions.api.node;

public class AttrValue {
  private final String value;

  public AttrValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
