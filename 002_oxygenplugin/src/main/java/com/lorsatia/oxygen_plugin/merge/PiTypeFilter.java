/*
 * Matches only processing-instruction nodes, while still accepting every node through the
 * inherited accepts.
 */
package com.lorsatia.oxygen_plugin.merge;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

final class PiTypeFilter extends NodeFilter {
  @Override
  public boolean matches(AuthorNode node) throws BadLocationException {
    return node.getType() == AuthorNode.NODE_TYPE_PI;
  }
}
