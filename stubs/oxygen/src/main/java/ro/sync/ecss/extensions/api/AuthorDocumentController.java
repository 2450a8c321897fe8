/* Stands in for the Oxygen XML Editor SDK (not the real API): reads and changes an Author document. */
package ro.sync.ecss.extensions.api;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AttrValue;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public interface AuthorDocumentController {
  /** Evaluates an XPath expression on the whole document and returns the matching nodes. */
  AuthorNode[] findNodesByXPath(String xpath, boolean ignoreTexts, boolean ignoreCData,
      boolean ignoreComments) throws AuthorOperationException;

  /** Evaluates an XPath expression with the given context node and returns the matching nodes. */
  AuthorNode[] findNodesByXPath(String xpath, AuthorNode contextNode, boolean ignoreTexts,
      boolean ignoreCData, boolean ignoreComments, boolean processChangeMarkers)
      throws AuthorOperationException;

  /** The innermost node whose range holds the offset. */
  AuthorNode getNodeAtOffset(int offset) throws BadLocationException;

  boolean deleteNode(AuthorNode node);

  void insertXMLFragment(String xmlFragment, int offset) throws AuthorOperationException;

  void setAttribute(String name, AttrValue value, AuthorElement element) throws AuthorOperationException;

  void removeAttribute(String name, AuthorElement element) throws AuthorOperationException;

  void beginCompoundEdit();

  void endCompoundEdit();
}
