/*
 * Iterable whose iterator method returns a new EmptyIterator given this instance.
 */
package com.lorsatia.oxygen_plugin.compare.dialog;

import java.util.Iterator;

class EmptyIterable<T> implements Iterable<T> {

  @Override
  public Iterator<T> iterator() {
    return new EmptyIterator(this);
  }

}
