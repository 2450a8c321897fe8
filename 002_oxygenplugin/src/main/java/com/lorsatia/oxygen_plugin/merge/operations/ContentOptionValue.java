package com.lorsatia.oxygen_plugin.merge.operations;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.merge.ContentFlags;

import ro.sync.ecss.extensions.api.node.AuthorNode;

/**
 * Adds nothing to BooleanNodeValue beyond its two constructors; it is the item type of
 * NodeDeleteOperation.
 */
public class ContentOptionValue extends BooleanNodeValue {
  public ContentOptionValue(AuthorNode node, ContentFlags contentFlags) throws BadLocationException {
    super(node, contentFlags);
  }
  public ContentOptionValue(NodeValue node) {
    super(node);
  }
}
