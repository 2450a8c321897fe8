/*
 * Holds an array of nodes and a NodeFilter, and returns the nodes the filter accepts up to the
 * first node it matches, which ends the range. Scans write null over rejected slots and lower end,
 * so the caller's array and later calls all share that state.
 */
package com.lorsatia.oxygen_plugin.merge;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class FilteredNodes implements Iterable<AuthorNode> {
  final AuthorNode[] nodes;
  private final NodeFilter filter;
  int end;
  
  public FilteredNodes(AuthorNode[] nodes, NodeFilter filter)
  {
    this.nodes = nodes;
    this.filter = filter;
    this.end = nodes.length;
  }
  
  /**
   * Returns the index of the next accepted node at or after position, or the current end when none
   * is left.
   */
  int advanceToMatch(int position)
  {
    try {
      while (position < end) {
        AuthorNode node = nodes[position];
        if (node != null) {
          if (filter.matches(node))
          {
            // A matching node ends the range, and the scan
            this.end = position;
            break;
          }
          else {
            if (filter.accepts(node)) {
              return position;
            }
            // A rejected node is cleared so later scans skip it without asking the filter again.
            nodes[position] = null;
          }
        }
        position++;
      }
    }
    catch (BadLocationException exception) {
      throw new IllegalStateException(exception);
    }
    return position;
  }
  
  public boolean hasMore() {
    int position = advanceToMatch(0);
    return position < end;
  }
  
  /**
   * For nodes a, b, m, c where only m matches, the scan counts a and b, then stops at m and
   * returns 2.
   */
  public int countMatches() {
    int count = 0;
    int position = advanceToMatch(0);
    while (position < end) {
      count++;
      position = advanceToMatch(position + 1);
    }
    return count;
  }
  

  public AuthorNode nextNode()
  {
    int position = advanceToMatch(0);
    if (position == end) {
      throw new NoSuchElementException();
    }
    return nodes[position];
  }
  

  @Override
  public Iterator<AuthorNode> iterator()
  {
    return new FilteredNodeIterator(this);
  }
}
