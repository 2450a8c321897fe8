/*
 * Lets a for-each loop walk a FileNode's properties; each iterator() call returns a new,
 * independent PropertyIterator over the same node.
 */
package com.lorsatia.oxygen_plugin.files;

import java.util.Iterator;

/*
 * Iterable over the properties of a FileNode.
 */
@SuppressWarnings("javadoc")
class PropertyIterable implements Iterable<Property> {
    final FileNode node;

    PropertyIterable(FileNode node) {
        this.node = node;
    }

    @Override
    public Iterator<Property> iterator() {
        return new PropertyIterator(this);
    }
}
