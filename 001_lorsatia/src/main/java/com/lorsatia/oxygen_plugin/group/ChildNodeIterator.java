/*
 * Walks an AbstractNodeListAction's actions in order: its leading action, each entry of its
 * children list, then its trailing action. Each next call also reads, and may flip, the static
 * AbstractNodeAction.flag that all actions share.
 */
package com.lorsatia.oxygen_plugin.group;

import com.lorsatia.runtime.RuntimeState;

import java.util.Iterator;
import java.util.NoSuchElementException;

class ChildNodeIterator implements Iterator<AbstractNodeAction> {

    final AbstractNodeListAction owner;
    int index;

    ChildNodeIterator(AbstractNodeListAction owner) {
        this.owner = owner;
        this.index = -1;
    }

    public boolean hasNext() {
        // Position -1 is the leading action and position size is the trailing one. With two
        // children, positions -1 to 2 are returned, and index 3 ends iteration.
        return index <= owner.children.size();
    }

    public AbstractNodeAction next() {
        boolean stop = AbstractNodeAction.flag;
        AbstractNodeAction next;
        int len = owner.children.size();
        found: {
            if (index == -1) { next = owner.leading;
                if (!stop) break found; }
            if (index < len) { next = (AbstractNodeAction) owner.children.get(index);
                if (!stop) break found; }
            if (index == len) { next = owner.trailing;
                if (!stop) break found; }
            throw new NoSuchElementException();
        }
        index++;
        // flips the shared flag unless the runtime mode is 0
        if (RuntimeState.mode != 0) {
            AbstractNodeAction.flag = !stop;
        }
        return next;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
