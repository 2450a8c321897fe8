/*
 * Matches processing-instruction nodes whose group id, read through NodeValue, equals the given
 * one.
 */
package com.lorsatia.oxygen_plugin.merge;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.merge.operations.NodeValue;

import ro.sync.ecss.extensions.api.node.AuthorNode;

final class GroupIdFilter extends NodeFilter {
  final String groupId;
  
  GroupIdFilter(String groupId) { this.groupId = groupId; }
  
  @Override
  public boolean matches(AuthorNode node) throws BadLocationException {
    boolean matches = ChooserFactory.piFilter.matches(node);
    if (matches) {
      NodeValue nodeValue = new NodeValue(node, ContentFlags.NO_CONTENT);
      // A null group id from NodeValue compares unequal, so that node does not match.
      matches = groupId.equals(nodeValue.getGroupId());
    }
    return matches;
  }
}
