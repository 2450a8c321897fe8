package com.lorsatia.oxygen_plugin.merge.operations;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.merge.ContentFlags;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class SecondNodeValue extends BooleanNodeValue {
  public SecondNodeValue(AuthorNode node, ContentFlags parent) throws BadLocationException {
    super(node, parent);
  }
  public SecondNodeValue(NodeValue node) {
    super(node);
  }
}
