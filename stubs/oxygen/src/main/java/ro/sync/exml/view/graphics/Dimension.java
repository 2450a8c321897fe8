/* Stands in for the Oxygen XML Editor SDK (not the real API): a size. */
package ro.sync.exml.view.graphics;

public class Dimension {
  public int width;
  public int height;

  public Dimension(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
