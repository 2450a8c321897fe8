/*
 * Walks the accepted nodes of a FilteredNodeIterable through its findNextMatch, caching the found
 * index so repeated hasNext calls don't rescan. The bound is the iterable's size, which the scan
 * itself may shrink.
 */
package com.lorsatia.oxygen_plugin.highlight;

import java.util.Iterator;
import java.util.NoSuchElementException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

class FilteredNodeIterator implements Iterator<AuthorNode>{

    final FilteredNodeIterable iterable;

    /** if != index, uninitalised*/
    private int nextIndex;
    private int index;
    
    FilteredNodeIterator(FilteredNodeIterable c) {
        iterable = c; 
        index = 0;
        // Starting at -1 makes nextIndex differ from index, forcing the first hasNext to scan.
        nextIndex = -1;
    }
    
    public boolean hasNext() {
        try {
            if (nextIndex != index) {
                // After this assignment the two indices are equal, marking the result cached. next
                // then advances index, so the following hasNext scans from just after the returned
                // node.
                index = nextIndex = iterable.findNextMatch(index);
            }
        } catch (NoSuchElementException e) {
              throw e;
        }
        return index < iterable.size;
    }

    public AuthorNode next() {
        if (!hasNext()) throw new NoSuchElementException();
        return iterable.nodes[index++];
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
    
    

}
