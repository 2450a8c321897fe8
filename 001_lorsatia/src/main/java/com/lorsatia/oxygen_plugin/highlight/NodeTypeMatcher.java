/*
 * Returns true only for processing-instruction nodes, by comparing the node type with
 * AuthorNode.NODE_TYPE_PI; every other node type gives false.
 */
package com.lorsatia.oxygen_plugin.highlight;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

final class NodeTypeMatcher extends NodeFilter {

  @Override
  public boolean rejects(final AuthorNode node) throws BadLocationException {
    return node.getType() == AuthorNode.NODE_TYPE_PI;
  }

}
