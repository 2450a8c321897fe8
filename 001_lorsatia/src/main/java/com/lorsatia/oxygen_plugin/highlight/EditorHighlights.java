/*
 * Refreshes coloured highlights in the current Author page of the main editing area. The old
 * highlights carrying highlightTag are removed, then nodes matched by an XPath query are
 * highlighted again. Each node is classified by the local name of its text content into a delete
 * or a select action. That action's style supplies the background colour, and its range supplies
 * where the highlight ends. Pages that are not Author pages are ignored. The shared workspace and
 * the decoded string constants are set once, when the class loads.
 */
package com.lorsatia.oxygen_plugin.highlight;

import java.util.Arrays;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.group.AbstractNodeListAction;
import com.lorsatia.oxygen_plugin.group.NodeDeleteAction;
import com.lorsatia.oxygen_plugin.actions.NodeSelectAction;
import com.lorsatia.oxygen_plugin.menu.AttributeMenuSupport;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.ecss.extensions.api.highlights.ColorHighlightPainter;
import ro.sync.ecss.extensions.api.highlights.Highlight;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.PluginWorkspaceProvider;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.WSEditorPage;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;

public class EditorHighlights {
    /**
     * Fetched once at class load; every method below that looks up the current editor goes through
     * this instance.
     */
    private static PluginWorkspace workspace = PluginWorkspaceProvider.getPluginWorkspace();
    private static final AuthorNode[] emptyNodes = new AuthorNode[0];
    /**
     * Object attached as additional data to every highlight added here. Removal compares it by
     * identity, so only highlights carrying this exact interned instance are touched and
     * highlights from other sources stay.
     */
    private static final String highlightTag = decode(toChars(""));
    /** Encoded string constants, decoded when the class is loaded */
    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
    };
    
    public static void refreshHighlights() {
        refreshHighlights(workspace.getCurrentEditorAccess(PluginWorkspace.MAIN_EDITING_AREA));
    }

    public static void refreshHighlights(WSEditor editorAccess) {
        WSEditorPage currentPage = editorAccess.getCurrentPage();
        if (!(  currentPage instanceof WSAuthorEditorPage)) return;
        WSAuthorEditorPage authorPage = (WSAuthorEditorPage) currentPage;        
        AuthorDocumentController documentController = authorPage.getDocumentController();
        AuthorHighlighter highlighter = authorPage.getHighlighter();
        // Removing before adding keeps repeated refreshes from stacking a second highlight on the
        // same node.
        removeHighlights(highlighter);
        addHighlights(Arrays.asList(findAllNodes(documentController)), highlighter );
    }

    public static AuthorDocumentController getCurrentDocumentController(){
        AuthorDocumentController documentController = null;
        // Yields null when the current page is not an Author page, so callers must check before
        // use.
        WSEditorPage currentPage = workspace.getCurrentEditorAccess(PluginWorkspace.MAIN_EDITING_AREA).getCurrentPage();
        if (currentPage instanceof WSAuthorEditorPage) {
            documentController = ((WSAuthorEditorPage) currentPage).getDocumentController();
        }
        return documentController;
    }


    public static AuthorNode[] findAllNodes(AuthorDocumentController documentController) {
        try {
            // On a failed query the stack trace is printed and the shared empty array is returned,
            // so a refresh then removes old highlights and adds none.
            return documentController.findNodesByXPath(strings[2], true, true, true);
        } catch (AuthorOperationException e) {
            e.printStackTrace();
            return emptyNodes;
        }
    }
    
    private static void removeHighlights(AuthorHighlighter highlighter) {
        for (Highlight h : highlighter.getHighlights()) {
            if (h.getAdditionalData() == highlightTag) {
                highlighter.removeHighlight(h);
            }
        }
    }
    


    public static void removeHighlightsInRange(int startOffset, int endOffset) {
        WSEditorPage currentPage = workspace.getCurrentEditorAccess(PluginWorkspace.MAIN_EDITING_AREA).getCurrentPage();
        if (!(currentPage instanceof WSAuthorEditorPage)) return;
        removeHighlightsInRange(((WSAuthorEditorPage)currentPage).getHighlighter(), startOffset, endOffset);
    }

    private static void removeHighlightsInRange(AuthorHighlighter highlighter, int startOffset, int endOffset) {
        for (Highlight h : highlighter.getHighlights()) {
            if (h.getAdditionalData() == highlightTag) {
                // Only highlights lying entirely inside the range are removed. With a range of 10
                // to 20, a highlight from 12 to 18 goes, while one from 5 to 15 stays.
                if (h.getStartOffset() >= startOffset && h.getEndOffset() <= endOffset) {
                    highlighter.removeHighlight(h);
                }
            }
        }
    }
    
   

    /**Add highlights for the given nodes in the current author page */
    public static void addHighlights(Iterable<AuthorNode> nodes) {
        WSEditorPage currentPage = workspace.getCurrentEditorAccess(PluginWorkspace.MAIN_EDITING_AREA).getCurrentPage();
        if (!(currentPage instanceof WSAuthorEditorPage)) return;
        addHighlights(nodes, ((WSAuthorEditorPage)currentPage).getHighlighter());
    }

    private static void addHighlights(Iterable<AuthorNode> nodes, AuthorHighlighter highlighter) {
        for (AuthorNode node: nodes) {
            try {
                // Nodes whose local name matches neither constant get no action and are never
                // highlighted.
                String localName = com.lorsatia.settings.Settings.localName(node.getTextContent());
                AbstractNodeListAction nlAction = null;
                boolean shouldHighlight = true;
                if (strings[0].equals(localName)) {
                    nlAction = new NodeDeleteAction(node, ActionContext.NO_CONTENT);
                } else if (strings[1].equals(localName)) {
                    nlAction = new NodeSelectAction(node, ActionContext.NO_CONTENT);
                    // With attribute menu support on, a select node is highlighted only when its
                    // action has no author action.
                    if (AttributeMenuSupport.isEnabled()) {
                        shouldHighlight = nlAction.getAuthorAction()==null;
                    }
                }
                if (nlAction!= null && shouldHighlight) {
                    ColorHighlightPainter allPainter = new ColorHighlightPainter();
                    allPainter.setBgColor(nlAction.getStyle().getBackgroundColor());
                    // The span runs from the node's end offset to the end of the action's range. A
                    // BadLocationException skips only this node, and the loop continues with the
                    // rest.
                    highlighter.addHighlight(node.getEndOffset(), nlAction.getRange().getEnd(), allPainter, highlightTag);
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
    }

    
    /** applies the single-character key to strings shorter than two characters */
    private static char[] toChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            // For a single-character input, the character is first XORed with 0x4d before decode
            // applies its own key.
            cs[0] ^= 0x4d;
        }
        return cs;
    }

    /** decodes string_chars */
    private static String decode(char[] cs) {
        for (int i=0, l=cs.length; i<l; i++) {
            // Each character is XORed with a five-value key chosen by position modulo 5.
            cs[i] ^= new int[] {103, 10, 1, 110, 77}[i%5];
        }
        
        // Interning makes equal constants share one instance, which the identity checks against
        // highlightTag rely on.
        return new String(cs).intern();
        }
    

}
