/* Stands in for the Oxygen XML Editor SDK (not the real API): a CSS length. */
package ro.sync.ecss.css;

public class RelativeLength {
  public static final int UNIT_PX = 0;

  private final double length;
  private final int unit;

  public RelativeLength(double length, int unit) {
    this.length = length;
    this.unit = unit;
  }

  /** A length in pixels. */
  public static RelativeLength createAbsolute(double length) {
    return new RelativeLength(length, UNIT_PX);
  }

  public double getLength() {
    return length;
  }

  public int getUnit() {
    return unit;
  }
}
