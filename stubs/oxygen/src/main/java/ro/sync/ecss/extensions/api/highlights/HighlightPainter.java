/* Stands in for the Oxygen XML Editor SDK (not the real API): paints one highlight. */
package ro.sync.ecss.extensions.api.highlights;

public interface HighlightPainter {
  /** The colour to fill a highlighted range with, or null to paint nothing. */
  ro.sync.exml.view.graphics.Color getPaintColor();
}
