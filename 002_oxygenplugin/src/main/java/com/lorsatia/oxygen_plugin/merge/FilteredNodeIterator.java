/*
 * Walks a FilteredNodes array, letting the owner's advanceToMatch pick each next accepted node and
 * possibly shrink the owner's end as it scans.
 */
package com.lorsatia.oxygen_plugin.merge;

import java.util.Iterator;
import java.util.NoSuchElementException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

class FilteredNodeIterator
  implements Iterator<AuthorNode>
{
  final FilteredNodes owner;
  private int position;
  private int lookahead;
  
  FilteredNodeIterator(FilteredNodes owner)
  {
    this.owner = owner;
    this.position = 0;
    // A lookahead of -1 forces the first hasNext call to scan, and any later position bump from
    // next makes them differ again.
    this.lookahead = -1;
  }
  
  @Override
  public boolean hasNext() {
    if (lookahead != position) {
      lookahead = owner.advanceToMatch(position);
      position = lookahead;
    }
    return position < owner.end;
  }
  
  @Override
  public AuthorNode next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return owner.nodes[(position++)];
  }
  
  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
