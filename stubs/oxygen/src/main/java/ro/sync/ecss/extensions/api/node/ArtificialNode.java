/* Stands in for the Oxygen XML Editor SDK (not the real API): a node the Author page makes for styling (e.g. a pseudo-element) that wraps a real node. */
package ro.sync.ecss.extensions.api.node;

public interface ArtificialNode extends AuthorNode {
  /** The real node for which this one was made. */
  AuthorNode getWrappedNode();
}
