/* Stands in for the Oxygen XML Editor SDK (not the real API): an RGBA colour. */
package ro.sync.exml.view.graphics;

public class Color {
  private final int red;
  private final int green;
  private final int blue;
  private final int alpha;

  public Color(int red, int green, int blue) {
    this(red, green, blue, 255);
  }

  public Color(int red, int green, int blue, int alpha) {
    this.red = red;
    this.green = green;
    this.blue = blue;
    this.alpha = alpha;
  }

  public int getRed() {
    return red;
  }

  public int getGreen() {
    return green;
  }

  public int getBlue() {
    return blue;
  }

  public int getAlpha() {
    return alpha;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Color && ((Color) o).red == red && ((Color) o).green == green
        && ((Color) o).blue == blue && ((Color) o).alpha == alpha;
  }

  @Override
  public int hashCode() {
    return ((alpha * 256 + red) * 256 + green) * 256 + blue;
  }

  @Override
  public String toString() {
    return "Color(" + red + "," + green + "," + blue + "," + alpha + ")";
  }
}
