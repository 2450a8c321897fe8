/*
 * Iterable over a FileNode's properties. Each iterator call starts a fresh PropertyIterator at
 * index 1.
 */
package com.lorsatia.oxygen_plugin.help;

import java.util.Iterator;

class PropertyIterable implements Iterable<PropertyCursor> {

    final FileNode node;

    PropertyIterable(final FileNode node) {
        this.node = node;
    }

    public Iterator<PropertyCursor> iterator(  ) {
        return new PropertyIterator( this );
    }

}
