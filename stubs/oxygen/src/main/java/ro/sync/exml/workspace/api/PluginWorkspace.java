/* Stands in for the Oxygen XML Editor SDK (not the real API): the host workspace as plug-ins see it. */
package ro.sync.exml.workspace.api;

import java.io.File;
import java.net.URL;

import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;
import ro.sync.exml.workspace.api.options.WSOptionsStorage;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

public interface PluginWorkspace {
  int MAIN_EDITING_AREA = 0;

  boolean open(URL url);

  /** Opens a new, unsaved editor holding the content; returns its location. */
  URL createNewEditor(String extension, String contentType, String content);

  /** The editor open on the location, or null. */
  WSEditor getEditorAccess(URL location, int editingArea);

  WSEditor getCurrentEditorAccess(int editingArea);

  URL[] getAllEditorLocations(int editingArea);

  void addEditorChangeListener(WSEditorChangeListener listener, int editingArea);

  void showInformationMessage(String message);

  void showErrorMessage(String message);

  File chooseFile(String title, String[] allowedExtensions, String filterDescr, boolean usedForSave);

  File chooseDirectory();

  WSOptionsStorage getOptionsStorage();

  XMLUtilAccess getXMLUtilAccess();

  String getVersion();

  /** The host's main frame. */
  Object getParentFrame();
}
