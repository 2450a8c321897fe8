package com.lorsatia.oxygen_plugin.help;

import java.util.Iterator;

class ChildrenIterable implements Iterable<PropertyCursor> {

    final FileNode node;

    ChildrenIterable(final FileNode node) {
        this.node = node;
    }

    public Iterator<PropertyCursor> iterator(  ) {
        return new ChildIterator( this );
    }

}
