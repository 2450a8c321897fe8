/* Stands in for the Oxygen XML Editor SDK (not the real API): an element of an Author document. */
package ro.sync.ecss.extensions.api.node;

public interface AuthorElement extends AuthorParentNode {
  /** The attribute's value, or null if the element has none of that name. */
  AttrValue getAttribute(String name);
}
