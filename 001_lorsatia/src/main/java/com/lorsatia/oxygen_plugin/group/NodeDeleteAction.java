/*
 * Runs the changes of the child actions against the document nodes that a fixed XPath finds, and
 * can delete those nodes when the selected child changes. Both execute and the delete path look up
 * nodes through findTargetNodes and keep only those that FilteredNodeIterable marks
 * ActionType.MATCHING. setValue moves the selection between child ListToggleAction entries. The
 * old entry is deselected and handed the result of deleting the matched nodes. The new entry is
 * then selected, activated by its context name, and has its flags cleared.
 */
package com.lorsatia.oxygen_plugin.group;

import com.lorsatia.oxygen_plugin.highlight.ActionContext;
import com.lorsatia.oxygen_plugin.highlight.ActionType;
import com.lorsatia.oxygen_plugin.highlight.FilteredNodeIterable;
import com.lorsatia.oxygen_plugin.highlight.Flags;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public class NodeDeleteAction extends AbstractNodeListAction<ListToggleAction> {

    /**
     * Decoded once when the class loads and reused by every node lookup.
     */
    private static final String xpath = decode(decodeKey(""));
 
    public NodeDeleteAction(AuthorNode parent, ActionContext context)
            throws BadLocationException {
        super(parent, context);
    }

    // runs the changes of the matching nodes, then deletes those nodes
    private String deleteMatchingNodes(AuthorDocumentController controller)
            throws AuthorOperationException, BadLocationException {
        // Read once before any work, so later changes to the shared flag do not affect this call.
        // When the flag was set, only the first matched node is deleted.
        boolean stopAfterFirst = flag;
        String change = null;
        AuthorNode[] nodes = findTargetNodes(controller);
        FilteredNodeIterable fni = new FilteredNodeIterable(nodes, ActionType.MATCHING);
        change = execute(fni);
        for (AuthorNode node : fni) {
            controller.deleteNode(node);
            if (stopAfterFirst) break;
        }
        return change;
    }

    @Override
    public String execute(AuthorDocumentController controller) throws AuthorOperationException,
            BadLocationException {
        // Uses the same lookup and filter as the delete path, but only runs the changes and leaves
        // the nodes in place.
        return execute(new FilteredNodeIterable(findTargetNodes(controller), ActionType.MATCHING));
    }

    private AuthorNode[] findTargetNodes(AuthorDocumentController controller) throws AuthorOperationException {
        return controller.findNodesByXPath(xpath, isAbsolute(), false, false, true, true);
    }

    @Override
    protected ListToggleAction create(AbstractNodeAction parentAction) {
        return new ListToggleAction(parentAction);
    }

    @Override
    public void setValue(String value, AuthorDocumentController controller) throws BadLocationException, AuthorOperationException {
        ListToggleAction replacement = findItem(value);
        ListToggleAction current = getCurrent();
        // Identity check: when findItem yields the current entry, or both are null, the document
        // is left untouched.
        if (replacement == current) return;
        try {
            if (current != null) {
                current.setSelected(false, controller);
                current.applyValue(deleteMatchingNodes(controller), controller);
            }
        } catch (BadLocationException e) {
            throw e;
        }
        if (replacement != null) {
            replacement.setSelected(true, controller);
            activate(replacement.getContext().getName(), controller);
            replacement.setFlags((Flags)null, controller);
        }
    }
  private static char[] decodeKey (String encodedString) {
						char[] chars = encodedString.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 3);
        }
        return chars;
					}
    private static String decode(char[] encodedChars) {
						char[] decodedChars = encodedChars;
						char ch;
        for (int i=0, len=decodedChars.length; i<len; i=i+1) {
           ch = decodedChars[i];
						int offset;
						switch(i%5) {
           case 0: offset = 105; break;
           case 1: offset = 123; break;
           case 2: offset = 10; break;
           case 3: offset = 111; break;
           default: offset = 3;
           }
           decodedChars[i] = (char) (ch ^ offset);
							}
        return new String(decodedChars).intern();
					}
}
