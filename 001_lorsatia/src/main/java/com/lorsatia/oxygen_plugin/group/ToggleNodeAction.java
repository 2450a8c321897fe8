/*
 * A selectable action whose on/off state is kept in memory and mirrored into the document through
 * applyChange. The five strings are decoded once when the class loads. One is the key passed to
 * applyChange, two are the values passed for on and off, and two give the label and description.
 */
package com.lorsatia.oxygen_plugin.group;

import com.lorsatia.oxygen_plugin.highlight.ActionContext;
import com.lorsatia.oxygen_plugin.highlight.Flags;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public class ToggleNodeAction extends AbstractNodeAction {

    /**
     * Starts true only if the translated key string reads "true", ignoring case, because
     * Boolean.parseBoolean returns false for anything else, including null. The labels array is
     * already filled here, since static initialisers run before any instance is built.
     */
    private boolean selected = Boolean.parseBoolean(translate(labels[3]));
    private static final String[] labels = {
        decode(decodeKey("")),
        decode(decodeKey("")),
        decode(decodeKey("")),
        decode(decodeKey("")),
        decode(decodeKey(""))
    };
 
    public ToggleNodeAction(AuthorNode parent, ActionContext context)
            throws BadLocationException {
        super(parent, context);
    }

    public ToggleNodeAction(AbstractNodeAction parentAction) {
        super(parentAction);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b, AuthorDocumentController controller)
            throws AuthorOperationException {
        // The field is set before applyChange, so it holds the new state even if applyChange
        // throws AuthorOperationException.
        selected = b;
        applyChange(labels[3], b ? labels[1] : labels[2], controller);
    }

    public String getLabel() {
        return translate(labels[4]);
    }

    public String getDescription() {
        return translate(labels[0]);
    }

    public String getTargetName() {
        Flags flags = getFlags();
        return flags == null ? null : flags.getName();
    }
  private static char[] decodeKey (String encodedString) {
						char[] chars = encodedString.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 2);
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
           case 0: offset = 116; break;
           case 1: offset = 52; break;
           case 2: offset = 99; break;
           case 3: offset = 28; break;
           default: offset = 2;
           }
           decodedChars[i] = (char) (ch ^ offset);
							}
        return new String(decodedChars).intern();
					}
}
