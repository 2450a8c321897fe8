/* Stands in for the Oxygen XML Editor SDK (not the real API): a CSS length. */
package ro.sync.ecss.css;

public class RelativeLength {
  /** In pixels. */
  private final double length;

  private RelativeLength(double length) {
    this.length = length;
  }

  /** A length in pixels. */
  public static RelativeLength createAbsolute(double length) {
    return new RelativeLength(length);
  }
}
