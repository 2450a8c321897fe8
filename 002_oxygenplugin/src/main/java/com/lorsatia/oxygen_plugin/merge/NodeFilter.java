/*
 * Base filter that accepts every node and matches none, so FilteredNodes keeps every non-null
 * node.
 */
package com.lorsatia.oxygen_plugin.merge;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class NodeFilter
{
  public boolean accepts(AuthorNode node) throws BadLocationException
  {
    return true;
  }
  
  boolean matches(AuthorNode node) throws BadLocationException { return false; }
}
