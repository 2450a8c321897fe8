/* Stands in for the Oxygen XML Editor SDK (not the real API): the size and baseline a renderer asks for. */
package ro.sync.ecss.extensions.api.editor;

import ro.sync.exml.view.graphics.Dimension;

public class RendererLayoutInfo {
  private final int baseline;
  private final Dimension size;

  public RendererLayoutInfo(int baseline, Dimension size) {
    this.baseline = baseline;
    this.size = size;
  }

  public int getBaseline() {
    return baseline;
  }

  public Dimension getSize() {
    return size;
  }
}
