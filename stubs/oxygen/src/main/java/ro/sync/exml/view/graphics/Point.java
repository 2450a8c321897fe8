/* Stands in for the Oxygen XML Editor SDK (not the real API): a point. */
package ro.sync.exml.view.graphics;

public class Point {
  public int x;
  public int y;

  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
