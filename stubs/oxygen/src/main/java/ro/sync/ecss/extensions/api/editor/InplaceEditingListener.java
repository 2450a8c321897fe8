/* Stands in for the Oxygen XML Editor SDK (not the real API): told when an in-place editor stops or cancels. */
package ro.sync.ecss.extensions.api.editor;

public interface InplaceEditingListener {
  void editingStopped(EditingEvent event);

  void editingCanceled();
}
