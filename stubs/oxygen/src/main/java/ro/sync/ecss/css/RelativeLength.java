/* Stands in for the Oxygen XML Editor SDK (not the real API): a CSS length. */
package ro.sync.ecss.css;

public class RelativeLength {
  /** A length in pixels. */
  public static RelativeLength createAbsolute(double length) {
    // The length is ignored here; the SDK object keeps it.
    return new RelativeLength();
  }
}
