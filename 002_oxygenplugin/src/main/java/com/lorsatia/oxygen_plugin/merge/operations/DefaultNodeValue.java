/*
 * Reuses BooleanNodeValue unchanged, giving a processing-instruction node value an enabled flag
 * parsed from its text under a distinct type.
 */
package com.lorsatia.oxygen_plugin.merge.operations;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.merge.ContentFlags;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class DefaultNodeValue extends BooleanNodeValue {
  public DefaultNodeValue(AuthorNode node, ContentFlags contentFlags) throws BadLocationException {
    super(node, contentFlags);
  }
  /**
   * Copies an existing value, rejected by the superclass unless its node is a processing
   * instruction.
   */
  public DefaultNodeValue(NodeValue node) {
    super(node);
  }
}
