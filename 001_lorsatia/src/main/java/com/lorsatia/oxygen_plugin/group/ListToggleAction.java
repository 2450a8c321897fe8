/*
 * A ToggleNodeAction subtype with no behaviour of its own. NodeDeleteAction.create returns one
 * built through the parent-action constructor.
 */
package com.lorsatia.oxygen_plugin.group;

import com.lorsatia.oxygen_plugin.highlight.ActionContext;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class ListToggleAction extends ToggleNodeAction {

    public ListToggleAction(AuthorNode parent, ActionContext context)
            throws BadLocationException {
        super(parent, context);
    }

    public ListToggleAction(AbstractNodeAction parentAction) {
        super(parentAction);
    }
}
