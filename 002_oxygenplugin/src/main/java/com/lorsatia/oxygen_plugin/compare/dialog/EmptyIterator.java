package com.lorsatia.oxygen_plugin.compare.dialog;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that is always exhausted: hasNext is false, next throws, and remove is unsupported.
 */
class EmptyIterator<T> implements Iterator<T> {

  final EmptyIterable<T> iterable;

  EmptyIterator(EmptyIterable<T> iterable) {
    this.iterable = iterable;
  }

  @Override
  public boolean hasNext() {
    return false;
  }

  @Override
  public T next() {
    throw new NoSuchElementException();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

}
