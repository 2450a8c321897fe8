package com.lorsatia.oxygen_plugin.merge.operations;

import java.util.Iterator;
import java.util.NoSuchElementException;

class NodeListIterator implements Iterator<NodeValue> {
  
  final OperationGroup group;
  /**
   * -1 is the group's own node, 0 to size-1 the items, size the target.
   */
  int index;
  
  NodeListIterator(OperationGroup group) {
    this.group = group;
    this.index = -1;
  }

  @Override
  public boolean hasNext() {
    // a group whose end was not found has no target to give
    return index < group.items.size() || (index == group.items.size() && group.target != null);
  }

  @Override
  public NodeValue next() {
    // In strict mode every call throws, even when hasNext() is true.
    boolean strict = NodeValue.strictMode;
    int numItems = group.items.size();
    // the group's own node comes first, then its items, then the target
    if (index == -1 && !strict) {
      index++;
      return group;
    }
    if (index < numItems) {
      NodeValue item = (NodeValue) group.items.get(index);
      if (!strict) {
        index++;
        return item;
      }
    }
    if (index == numItems && !strict) {
      index++;
      return group.target;
    }
    throw new NoSuchElementException();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
