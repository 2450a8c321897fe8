/* Stands in for the Oxygen XML Editor SDK (not the real API): paints a highlight in a background colour. */
package ro.sync.ecss.extensions.api.highlights;

import ro.sync.exml.view.graphics.Color;

public class ColorHighlightPainter implements HighlightPainter {
  private Color bgColor;

  public void setBgColor(Color bgColor) {
    this.bgColor = bgColor;
  }

  public Color getBgColor() {
    return bgColor;
  }

  public Color getPaintColor() {
    return bgColor;
  }
}
