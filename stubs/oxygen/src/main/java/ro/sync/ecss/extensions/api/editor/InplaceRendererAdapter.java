/* Stands in for the Oxygen XML Editor SDK (not the real API): the base of an in-place (form control) renderer of the Author page. */
package ro.sync.ecss.extensions.api.editor;

public class InplaceRendererAdapter {
  /** The component that draws the control (a Swing component in this host). */
  public Object getRendererComponent(AuthorInplaceContext context) {
    return null;
  }

  public String getTooltipText(AuthorInplaceContext context, int x, int y) {
    return null;
  }

  public RendererLayoutInfo getRenderingInfo(AuthorInplaceContext context) {
    return null;
  }

  public String getDescription() {
    return getClass().getName();
  }
}
