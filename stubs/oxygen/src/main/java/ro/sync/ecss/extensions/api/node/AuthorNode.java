/* Stands in for the Oxygen XML Editor SDK (not the real API): a node of an Author document (type codes 0 element, 1 text, 5 processing instruction, 6 pseudo-element). */
package ro.sync.ecss.extensions.api.node;

import javax.swing.text.BadLocationException;

public interface AuthorNode {
  int NODE_TYPE_ELEMENT = 0;
  int NODE_TYPE_TEXT = 1;
  int NODE_TYPE_DOCUMENT = 2;
  int NODE_TYPE_COMMENT = 4;
  int NODE_TYPE_PI = 5;
  int NODE_TYPE_PSEUDO_ELEMENT = 6;

  int getType();

  String getName();

  AuthorNode getParent();

  /** Offset of the node's start sentinel (for a text node, of its first character). */
  int getStartOffset();

  /** Offset of the node's end sentinel (for a text node, of its last character). */
  int getEndOffset();

  String getTextContent() throws BadLocationException;
}
