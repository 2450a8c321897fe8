/* Stands in for the Oxygen XML Editor SDK (not the real API): changes the styles of each Author node. */
package ro.sync.ecss.extensions.api;

import ro.sync.ecss.css.Styles;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public interface StylesFilter {
  /** Changes and returns the styles computed for a node before the Author page lays it out. */
  Styles filter(Styles styles, AuthorNode authorNode);

  String getDescription();
}
