/* Stands in for the Oxygen XML Editor SDK (not the real API): the base of an in-place (form control) editor of the Author page. */
package ro.sync.ecss.extensions.api.editor;

import java.util.ArrayList;
import java.util.List;

import ro.sync.exml.view.graphics.Point;
import ro.sync.exml.view.graphics.Rectangle;

public abstract class AbstractInplaceEditor {
  private final List<InplaceEditingListener> listeners = new ArrayList<InplaceEditingListener>();

  /** The component to show for editing, placed at bounds, the click having been at point (may be null). */
  public abstract Object getEditorComponent(AuthorInplaceContext context, Rectangle bounds, Point point);

  public abstract void stopEditing();

  public void addEditingListener(InplaceEditingListener listener) {
    listeners.add(listener);
  }

  protected void fireEditingStopped(EditingEvent event) {
    for (InplaceEditingListener l : new ArrayList<InplaceEditingListener>(listeners)) {
      l.editingStopped(event);
    }
  }

  protected void fireEditingCanceled() {
    for (InplaceEditingListener l : new ArrayList<InplaceEditingListener>(listeners)) {
      l.editingCanceled();
    }
  }
}
