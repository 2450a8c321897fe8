/* Stands in for the Oxygen XML Editor SDK (not the real API): an Author node with child nodes. */
package ro.sync.ecss.extensions.api.node;

import java.util.List;

public interface AuthorParentNode extends AuthorNode {
  List<AuthorNode> getContentNodes();
}
