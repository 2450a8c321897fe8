package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.merge.operations.AbstractNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.InsertChange;
import com.lorsatia.oxygen_plugin.merge.operations.NodeDeleteOperation;
import com.lorsatia.oxygen_plugin.merge.operations.OperationGroup;
import com.lorsatia.oxygen_plugin.merge.style.ChooserSupport;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.text.BadLocationException;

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

public class ChangeHighlights {

	private static PluginWorkspace workspace;
	private final static String highlightTag;
	private final static AuthorNode[] emptyNodes;
	private final static String[] strings;
	static {
		// decode the string table, then set up the remaining fields
		String[] decoded = new String[5];
		int count = 0;
		String encoded = "\u000etv\u00fb\u00e3\u0086\u00b2\u00036g\u00e0\u00e3\u009c\u00bc\u00076i\u00e9\u00f0\u0099\u0008\u000etv\u00fb\u00e3\u0086\u00b2\u0003<M4t\u00fa\u00ed\u0091\u00be\u0011hm\u00e6\u00e5\u00df\u00b2\u000chp\u00fa\u00f7\u0091\u00af\u000btj\u00a0\u00ab\u00a9\u00a8\u0016zv\u00fc\u00f1\u00df\u00ac\u000bol\u00a0\u00ec\u0093\u00b6\u00073-\u00a4\u00a2\u00d5\u00b7\riw\u00e9\u00f6\u009b\u00baO<-\u00d5\u0006\u000buw\u00ed\u00f0\u0086";
		int encodedLength = "\u000etv\u00fb\u00e3\u0086\u00b2\u00036g\u00e0\u00e3\u009c\u00bc\u00076i\u00e9\u00f0\u0099\u0008\u000etv\u00fb\u00e3\u0086\u00b2\u0003<M4t\u00fa\u00ed\u0091\u00be\u0011hm\u00e6\u00e5\u00df\u00b2\u000chp\u00fa\u00f7\u0091\u00af\u000btj\u00a0\u00ab\u00a9\u00a8\u0016zv\u00fc\u00f1\u00df\u00ac\u000bol\u00a0\u00ec\u0093\u00b6\u00073-\u00a4\u00a2\u00d5\u00b7\riw\u00e9\u00f6\u009b\u00baO<-\u00d5\u0006\u000buw\u00ed\u00f0\u0086".length();
		char chunkLength = '\u0014';
		int pos = -1;
		nextChunk:
		while (true) {
			pos++;
			String chunk = encoded.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				String value = xorDecode(toXorChars(chunk));
				switch (stage) {
					case 0: {
						decoded[count++] = value;
						if ((pos += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(pos);
							break;
						}
						strings = decoded;
						highlightTag = strings[0];
						workspace = PluginWorkspaceProvider.getPluginWorkspace();
						emptyNodes = new AuthorNode[0];
						break nextChunk;
					}
					default: {
						decoded[count++] = value;
						if ((pos += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(pos);
							continue nextChunk;
						}
						encoded = "\u0001tj\u00fc\u00e7\u009c\u00af";
						encodedLength = "\u0001tj\u00fc\u00e7\u009c\u00af".length();
						chunkLength = '\u0007';
						pos = -1;
						break;
					}
				}
				pos++;
				chunk = encoded.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}	
	
	public static void highlightCurrentEditor() {
		highlightEditor(workspace.getCurrentEditorAccess(0));
	}
	
	public static void highlightEditor(WSEditor editorAccess){
		WSEditorPage ePage = editorAccess.getCurrentPage();
		if (ePage instanceof WSAuthorEditorPage) {
			WSAuthorEditorPage authorPage = (WSAuthorEditorPage)ePage;
			AuthorDocumentController authorDoc = authorPage.getDocumentController();
			AuthorHighlighter highlighter = authorPage.getHighlighter();
			clearHighlights(highlighter);
			highlightNodes(Arrays.asList(ChangeHighlights.findAllNodes(authorDoc)),highlighter);
		}	
	}
	
	public static AuthorDocumentController getCurrentDocumentController() {
		WSEditor editorAccess = workspace.getCurrentEditorAccess(0);
		AuthorDocumentController author = null;
		WSEditorPage ePage = editorAccess.getCurrentPage();
		if (ePage instanceof WSAuthorEditorPage) {
			WSAuthorEditorPage authorPage = (WSAuthorEditorPage)ePage;
			author = authorPage.getDocumentController();
		}
		return author;
	}
	
	public static AuthorNode[] findAllNodes(AuthorDocumentController authorDoc) {
		AuthorNode[] nodeList = emptyNodes;
		try {
			nodeList = authorDoc.findNodesByXPath(strings[2], true, true, true);
		} catch (AuthorOperationException e) {
			e.printStackTrace();
		}
		return nodeList;
	}
	
	
	private static void clearHighlights(AuthorHighlighter highlighter) {
		for (Highlight highlight : highlighter.getHighlights()) {
			if (highlight.getAdditionalData() == highlightTag ) {
				highlighter.removeHighlight(highlight);
			}
		}
	}
	
	public static void clearRangeHighlights(int start, int end){
		WSEditorPage ePage = workspace.getCurrentEditorAccess(0).getCurrentPage();
		if (ePage instanceof WSAuthorEditorPage) {
			clearRangeHighlights(((WSAuthorEditorPage)ePage).getHighlighter(),start,end);
		}
	}

	private static void clearRangeHighlights(AuthorHighlighter highlighter, int start, int end) {
		for (Highlight highlight : highlighter.getHighlights()) {
			if (highlight.getAdditionalData() == highlightTag ) {
				int offset = highlight.getStartOffset();
				if ((offset >= start) && (highlight.getEndOffset() <= end)) {
					highlighter.removeHighlight(highlight);					
				}
			}
		}
	}
	
	
	public static void highlightNodes(Iterable<AuthorNode> nodes) {
		WSEditorPage ePage = workspace.getCurrentEditorAccess(0).getCurrentPage();
		if (ePage instanceof WSAuthorEditorPage) {
			WSAuthorEditorPage authorPage = (WSAuthorEditorPage) ePage;
			highlightNodes(nodes, authorPage.getHighlighter());
		}
	}
		
	private static void highlightNodes(Iterable<AuthorNode> nodes, AuthorHighlighter highlighter){
		for (AuthorNode node : nodes) {
			try {
				String s = AbstractNodeValue.tagOf(node.getTextContent());
				OperationGroup op = null; 
				boolean mightBeChangeNode = true;
				if (strings[4].equals(s)) {
					op = new NodeDeleteOperation(node, ContentFlags.NO_CONTENT);
				} else if (strings[3].equals(s)) {
					op = new InsertChange(node, ContentFlags.NO_CONTENT);
					if (ChooserSupport.getEnabled()) {
						mightBeChangeNode = op.findFirstMatch() == null;
					}
				}
				if ((op != null) && mightBeChangeNode) {
					ColorHighlightPainter hPainter = new ColorHighlightPainter();
					hPainter.setBgColor( op.getMode().getColor(op.getNode()) );
					highlighter.addHighlight(node.getEndOffset(), op.getTarget().getNodeStartOffset(), hPainter, strings[0]);
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void highlightNodesInRange(int start, int end){
		WSEditorPage ePage = workspace.getCurrentEditorAccess(0).getCurrentPage();
		if (ePage instanceof WSAuthorEditorPage) {
			WSAuthorEditorPage authorPage = (WSAuthorEditorPage)ePage;
			AuthorDocumentController authorDoc = authorPage.getDocumentController();
			Set<AuthorNode> nodeSet = new LinkedHashSet<AuthorNode>();
			AuthorNode previousNode = null;
			int offset = start;
			while (offset <= end) {
				try {
					AuthorNode currentNode = authorDoc.getNodeAtOffset(offset);
					if ((currentNode != previousNode) && (currentNode.getStartOffset() >= start)) {
						if(strings[1].equals(ChooserFactory.getNodeKind(currentNode))) {
							nodeSet.add(currentNode);
						}
					}
					previousNode = currentNode;
					if (currentNode.getType() == AuthorNode.NODE_TYPE_TEXT) {
						// continue after the end of this node
						offset = currentNode.getEndOffset() + 1;
					} else {
						offset++;
					}
				}
				catch (BadLocationException e) {
					offset++;
				}
			}
			if (nodeSet.size() > 0) {
				highlightNodes(nodeSet, authorPage.getHighlighter());
			}
		}
	}

	private static final char[] toXorChars(final String s) {
		final char[] array = s.toCharArray();
		if (array.length < 2) {
			final int n = 0;
			array[n] ^= '\u00db';
		}
		return array;
	}
	
	private static final String xorDecode(final char[] array) {
		for (int length = array.length, i = 0; i < length; ++i) {
			switch (i % 7) {
			case 0: {
				array[i] ^= 'b';
				break;
			}
			case 1: {
				array[i] ^= '\u001b';
				break;
			}
			case 2: {
				array[i] ^= '\u0004';
				break;
			}
			case 3: {
				array[i] ^= '\u0088';
				break;
			}
			case 4: {
				array[i] ^= '\u0082';
				break;
			}
			case 5: {
				array[i] ^= '\u00f2';
				break;
			}
			default: {
				array[i] ^= '\u00db';
				break;
			}
			}
		}
		return new String(array).intern();
	}
}
