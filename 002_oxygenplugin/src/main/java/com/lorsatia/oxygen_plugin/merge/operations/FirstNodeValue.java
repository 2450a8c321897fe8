package com.lorsatia.oxygen_plugin.merge.operations;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.merge.ContentFlags;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class FirstNodeValue extends BooleanNodeValue {
  public FirstNodeValue(AuthorNode node, ContentFlags parent) throws BadLocationException {
    super(node, parent);
  }
  public FirstNodeValue(NodeValue node) {
    super(node);
  }
}
