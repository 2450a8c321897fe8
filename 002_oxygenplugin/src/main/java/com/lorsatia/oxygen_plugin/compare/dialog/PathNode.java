/*
 * Tree of named nodes that all share one ComparisonState. addValue walks the given path from this
 * node, creates any missing children, and appends the value to the node it reaches. Value lists
 * and child maps are created only on first use. Children keep insertion order.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class PathNode {
  
  final ComparisonState state;
  
  private final String name;
  private List<String> values;
  private Map<String, PathNode> children;
  
  /**
   * The parent argument is accepted but not stored, so a node cannot reach its parent.
   */
  PathNode(final ComparisonState state, final PathNode parent, final String name) {
    this.state = state;
    this.name = name;
  }

  PathNode(final ComparisonState state, final String name) {
    this.state = state;
    this.name = name;
  }
  
  /**
   * With an empty path the value lands on this node. With path ("a", "b") it lands on grandchild
   * b, creating a and b if needed. Adding the same value again stores a second entry.
   */
  public void addValue(final String value, final String... path) {
    final PathNode node = this.getOrCreateNode(path);
    if (node.values == null) {
      node.values = new LinkedList<String>();
    }
    node.values.add(value);
  }

  private PathNode getOrCreateNode(final String... path) {
    PathNode current = this;
    for (final String key : path) {
      if (current.children == null) {
        current.children = new LinkedHashMap<String, PathNode>();
      }
      PathNode child = current.children.get(key);
      if (child == null) {
        // The new child gets this.state, the state of the node addValue was called on, rather than
        // current's state.
        child = new PathNode(this.state, current, key);
        current.children.put(key, child);
      }
      current = child;
    }
    return current;
  }

  public String getName() {
    return this.name;
  }

  public Iterable<String> getValues() {
    // Returns the live list, so callers see later additions. A node without values gets a fresh
    // EmptyIterable instead.
    return this.values == null ? new EmptyIterable<String>() : this.values;
  }

  public Iterable<PathNode> getChildren() {
    return this.children == null ? new EmptyIterable<PathNode>() : this.children.values();
  }
  
  public boolean hasValues() {
    // The list exists only after a first addValue, so true means at least one value.
    return this.values != null;
  }

  public boolean hasChildren() {
    return this.children != null;
  }

}
