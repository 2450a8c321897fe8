/*
 * A node-list action whose entries are DocumentToggleAction objects and whose only active part is
 * its translated label. Running it changes nothing in the document and returns null. Setting a
 * value is ignored, so this class never selects or deselects its entries.
 */
package com.lorsatia.oxygen_plugin.group;

import com.lorsatia.oxygen_plugin.highlight.ActionContext;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public class TextNodeAction extends AbstractNodeListAction<DocumentToggleAction> {

    /**
     * Decoded once when the class loads; getLabel translates it on each call.
     */
    private static final String label = decode(decodeKey(""));
 
    public TextNodeAction(AuthorNode parent, ActionContext context)
            throws BadLocationException {
        super(parent, context);
    }

    public String getLabel() {
        return translate(label);
    }

    @Override
    public String execute(AuthorDocumentController controller) throws AuthorOperationException,
            BadLocationException {
        return null;
    }

    @Override
    public void setValue(String value, AuthorDocumentController controller) throws BadLocationException, AuthorOperationException {
    }

    @Override
    protected DocumentToggleAction create(AbstractNodeAction parentAction) {
        return new DocumentToggleAction(parentAction);
    }
  private static char[] decodeKey (String encodedString) {
						char[] chars = encodedString.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 30);
        }
        return chars;
					}
    /**
     * XORs each character in place with 111, 93, 95, 96 or 30, depending on its position modulo 5,
     * so index 7 uses 95. It then returns the interned result.
     */
    private static String decode(char[] encodedChars) {
						char[] decodedChars = encodedChars;
						char ch;
        for (int i=0, len=decodedChars.length; i<len; i=i+1) {
           ch = decodedChars[i];
						int offset;
						switch(i%5) {
           case 0: offset = 111; break;
           case 1: offset = 93; break;
           case 2: offset = 95; break;
           case 3: offset = 96; break;
           default: offset = 30;
           }
           decodedChars[i] = (char) (ch ^ offset);
							}
        return new String(decodedChars).intern();
					}
}
