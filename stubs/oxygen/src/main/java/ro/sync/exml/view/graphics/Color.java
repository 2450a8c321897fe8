/* Stands in for the Oxygen XML Editor SDK (not the real API): an RGB colour. */
package ro.sync.exml.view.graphics;

public class Color {
  private final int red;
  private final int green;
  private final int blue;

  public Color(int red, int green, int blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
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
}
