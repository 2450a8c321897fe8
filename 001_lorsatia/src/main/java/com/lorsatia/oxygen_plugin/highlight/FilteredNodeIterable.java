/*
 * Lazily filters an array of nodes with a NodeFilter, mutating the array and size in place as it
 * scans. findNextMatch is the single scanning routine behind hasElements, count, first and every
 * iterator, so filter results persist across all of them. Accept-refused nodes are nulled, and the
 * first rejected node cuts size, hiding it and everything after it.
 */
package com.lorsatia.oxygen_plugin.highlight;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

/** lazily evaluated so after construction, hasNext == first!=null */
public class FilteredNodeIterable implements Iterable<AuthorNode> {
    
    final AuthorNode[] nodes;
    int size;
    
    private final NodeFilter filter;

    public FilteredNodeIterable(AuthorNode[] nodes, NodeFilter filter) {
       this.nodes = nodes;
       this.filter = filter;
       this.size = nodes.length;
    }
    
    /** @throws IllegalStateException */
    int findNextMatch(int from) {

        int i = from;
        try{
            for (; i < size; i++) {
                AuthorNode next = nodes[i];
                if (next == null) {
                    //repeat
                } else if (filter.rejects(next)){
                    // Truncation is permanent: for nodes a, b, c, d where c is rejected, size
                    // becomes 2 and c and d are never examined again.
                    size = i;
                    break;
                } else if (filter.accept(next)) {
                    return i;
                } else {
                    // Nulling means later scans skip this slot without calling the filter a second
                    // time.
                    nodes[i] = null; //consume so not evaluated next time 'from' needs to be incremented
                }
            }
            
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        return i;
    }
    
    public boolean hasElements() {
        try {
            return findNextMatch(0) < size;
        } catch (IllegalStateException e) {
            throw e;
        }
    }
    
    public int count() {
        // sum ++ for each countable elem
        int i=0, c = 0;
        // Each search resumes just after the last match; with accepted nodes at 0 and 2 and size
        // 4, the result is 2.
        for (i = findNextMatch(0); i < size; i = findNextMatch(i + 1)) c++;
        return c;
    }
    
    public AuthorNode first() {
        int i = findNextMatch(0);
        // findNextMatch returns size exactly when no accepted node remains.
        if (i == size) throw new NoSuchElementException();
        return nodes[i];
    }

    @Override
    public Iterator<AuthorNode> iterator() {
        return new FilteredNodeIterator(this); 
    }

}
