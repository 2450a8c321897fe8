/*
 * Lets the editor's toolbar customization hook fill one specific toolbar. When the toolbar with
 * the decoded ID comes through, the owning ToolbarMenuBuilder gets its menu found or created from
 * that toolbar, then flushes its items.
 */
package com.lorsatia.oxygen_plugin.menu;

import ro.sync.exml.workspace.api.standalone.ToolbarComponentsCustomizer;
import ro.sync.exml.workspace.api.standalone.ToolbarInfo;

class ToolbarCustomizer implements ToolbarComponentsCustomizer {
    final ToolbarMenuBuilder owner;
    private static final String toolbarId = decode(decodeKey(""));

    ToolbarCustomizer(ToolbarMenuBuilder owner) {
        this.owner = owner;
    }

    public void customizeToolbar(ToolbarInfo info) {
        // Comparing from the constant side means a toolbar reporting a null ID is simply skipped.
        if (toolbarId.equals(info.getToolbarID())) {
            owner.setMenu(owner.findOrCreateMenu(info));
            // Runs after setMenu so the flush sees the menu just attached.
            owner.flushItems();
        }
    }
    private static char[] decodeKey (String encodedString) {
						char[] chars = encodedString.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 38);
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
           case 0: offset = 101; break;
           case 1: offset = 50; break;
           case 2: offset = 43; break;
           case 3: offset = 30; break;
           default: offset = 38;
           }
           decodedChars[i] = (char) (ch ^ offset);
							}
        return new String(decodedChars).intern();
					}
}
