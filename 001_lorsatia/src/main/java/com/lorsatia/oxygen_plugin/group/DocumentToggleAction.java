/*
 * A ToggleNodeAction subtype that adds no behaviour. Its parent-action constructor is the one
 * TextNodeAction.create uses to build its entries.
 */
package com.lorsatia.oxygen_plugin.group;

import com.lorsatia.oxygen_plugin.highlight.ActionContext;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class DocumentToggleAction extends ToggleNodeAction {

    public DocumentToggleAction(AuthorNode parent, ActionContext context)
            throws BadLocationException {
        super(parent, context);
    }

    public DocumentToggleAction(AbstractNodeAction parentAction) {
        super(parentAction);
    }
}
