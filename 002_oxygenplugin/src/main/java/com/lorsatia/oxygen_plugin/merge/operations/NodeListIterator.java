package com.lorsatia.oxygen_plugin.merge.operations;

import java.util.Iterator;
import java.util.NoSuchElementException;

class NodeListIterator implements Iterator<NodeValue> {
  
  final OperationGroup self;
  int index;
  
  NodeListIterator(OperationGroup self) {
    this.self = self;
    this.index = -1;
  }

  @Override
  public boolean hasNext() {
    // a group whose end was not found has no target to give
    return index < self.items.size() || (index == self.items.size() && self.target != null);
  }

  @Override
  public NodeValue next() {
    boolean strict = NodeValue.strictMode;
    int numItems = self.items.size();
    // the group's own node comes first, then its items, then the target
    if (index == -1 && !strict) {
      index++;
      return self.self;
    }
    if (index < numItems) {
      NodeValue item = (NodeValue) self.items.get(index);
      if (!strict) {
        index++;
        return item;
      }
    }
    if (index == numItems && !strict) {
      index++;
      return self.target;
    }
    throw new NoSuchElementException();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
