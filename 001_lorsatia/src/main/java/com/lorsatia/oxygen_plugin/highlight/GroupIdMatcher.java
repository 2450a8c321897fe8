/*
 * Returns true for nodes that ActionType.groupFilter reports as rejected and whose group id, read
 * through an AbstractNodeAction wrapper, equals the stored groupId.
 */
package com.lorsatia.oxygen_plugin.highlight;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

import com.lorsatia.oxygen_plugin.group.AbstractNodeAction;

final class GroupIdMatcher extends NodeFilter {

  final String groupId;

  GroupIdMatcher(final String groupId) {
    this.groupId = groupId;
  }

  @Override
  public boolean rejects(final AuthorNode node) throws BadLocationException {
    boolean matches = ActionType.groupFilter.rejects(node);
    if (matches) {
      AbstractNodeAction groupNode = new AbstractNodeAction(node, ActionContext.NO_CONTENT);
      // A null group id from the node gives false, since equals is called on the stored groupId.
      matches = groupId.equals(groupNode.getGroupId());
    }

    return matches;
  }

}
