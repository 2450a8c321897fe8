package com.lorsatia.oxygen_plugin.highlight;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

/** A node filter.*/
public class NodeFilter {
    
    /** Decide whether the node should be counted, iterated over, folded etc */
    public boolean accept(AuthorNode node)  throws BadLocationException{
        return true;
    }
    
    /** is true, then neither this node or any nodes after it can be accepted*/
    boolean rejects(AuthorNode node)  throws BadLocationException{
        return false;
    }
    

}
