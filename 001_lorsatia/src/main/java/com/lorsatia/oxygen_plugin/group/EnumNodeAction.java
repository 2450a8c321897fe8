/*
 * Exposes an action whose change kind, label and description come from three constant strings.
 * These are decoded once when the class loads and passed through translate.
 */
package com.lorsatia.oxygen_plugin.group;

import com.lorsatia.oxygen_plugin.highlight.ActionContext;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class EnumNodeAction extends AbstractNodeAction {

    private final ChangeType kind;
    private static final String[] labels = {
        decode(decodeKey("")),
        decode(decodeKey("")),
        decode(decodeKey("")),
    };
 
    public EnumNodeAction(AuthorNode parent, ActionContext context)
            throws BadLocationException {
        super(parent, context);
        // ChangeType.valueOf throws IllegalArgumentException when the uppercased translation names
        // no constant, so construction fails rather than leaving kind unset.
        kind = ChangeType.valueOf(translate(labels[0]).toUpperCase());
    }

    public ChangeType getKind() {
        return kind;
    }

    public String getLabel() {
        return translate(labels[1]);
    }

    public String getDescription() {
        return translate(labels[2]);
    }
  private static char[] decodeKey (String encodedString) {
						char[] chars = encodedString.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 33);
        }
        return chars;
					}
    /**
     * XORs each character in place with an offset chosen by its position modulo 5, so index 6 uses
     * 118 and index 9 uses 33, then returns the interned string.
     */
    private static String decode(char[] encodedChars) {
						char[] decodedChars = encodedChars;
						char ch;
        for (int i=0, len=decodedChars.length; i<len; i=i+1) {
           ch = decodedChars[i];
						int offset;
						switch(i%5) {
           case 0: offset = 74; break;
           case 1: offset = 118; break;
           case 2: offset = 27; break;
           case 3: offset = 15; break;
           default: offset = 33;
           }
           decodedChars[i] = (char) (ch ^ offset);
							}
        return new String(decodedChars).intern();
					}
}
