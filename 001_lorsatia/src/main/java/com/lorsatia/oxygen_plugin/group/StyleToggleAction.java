/*
 * A ToggleNodeAction subtype adding no behaviour, built either from a document node with its
 * context or from a parent action.
 */
package com.lorsatia.oxygen_plugin.group;

import com.lorsatia.oxygen_plugin.highlight.ActionContext;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class StyleToggleAction extends ToggleNodeAction {

    public StyleToggleAction(AuthorNode parent, ActionContext context)
            throws BadLocationException {
        super(parent, context);
    }

    public StyleToggleAction(AbstractNodeAction parentAction) {
        super(parentAction);
    }
}
