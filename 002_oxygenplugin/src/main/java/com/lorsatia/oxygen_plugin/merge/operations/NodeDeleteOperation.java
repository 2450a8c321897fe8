package com.lorsatia.oxygen_plugin.merge.operations;

import com.lorsatia.oxygen_plugin.merge.ChooserFactory;
import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.FilteredNodes;

import java.util.Iterator;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public class NodeDeleteOperation extends OperationGroup<ContentOptionValue> {
  
  public NodeDeleteOperation(AuthorNode node, ContentFlags contentFlags) throws BadLocationException {
    super(node, contentFlags);
  }
  
  @Override
  public void applyEdit(String id, AuthorDocumentController controller) throws BadLocationException, AuthorOperationException {
    ContentOptionValue chosen = findByName(id);
    ContentOptionValue current = findFirstMatch();
    if (chosen == current) {
      return;
    }
    // the current match is disabled and keeps the content it deletes
    if (current != null) {
      current.setEnabled(false, controller);
      String preservedContent = applyAndDelete(controller);
      current.replaceWithKey(preservedContent, controller);
    }
    // the chosen match is enabled and its stored content restored
    if (chosen != null) {
      chosen.setEnabled(true, controller);
      replaceContent(chosen.getValue().getText(), controller);
      chosen.replaceWith(null, controller);
    }
  }
  
  private String applyAndDelete(AuthorDocumentController controller) throws AuthorOperationException, BadLocationException {
    FilteredNodes fn = new FilteredNodes(findTargetNodes(controller), ChooserFactory.nodeFilter);
    String text = readText(fn);
    
    Iterator<AuthorNode> it = fn.iterator();
    while (it.hasNext()) {
      AuthorNode an = it.next();
      controller.deleteNode(an);
      if (NodeValue.strictMode) {
        break;
      }
    }
    return text;
  }
  
  @Override
  public String readContent(AuthorDocumentController controller) throws AuthorOperationException, BadLocationException {
    return readText(new FilteredNodes(findTargetNodes(controller), ChooserFactory.nodeFilter));
  }
  
  @Override
  protected ContentOptionValue createItem(NodeValue nv) {
    return new ContentOptionValue(nv);
  }
  
  private AuthorNode[] findTargetNodes(AuthorDocumentController controller) throws AuthorOperationException {
    return controller.findNodesByXPath(nodeXPath, getNode(), false, false, true, true);
  }
  
  static final String nodeXPath = decodeXor(toXorChars3("\u00af\u00f6vH\u0009k>\u00a7\u00fe7W\u000f~;\u00a0\u00f7}\u001e\\r8\u00ad\u00fc2\r=r8\u00bd\u00b1iA\nzm\u00f3\u00e9hK\u0005y$\u00ba\u00f0tCKu9\u00ba\u00edhQ\u0005h>\u00a6\u00f72\u0003\ns%\u00ba\u00f8nM\u000718\u00b9\u00edsK\u0008;~\u00e0\u00c4"));
  
  private static char[] toXorChars3(String s) {
    char[] charArray = s.toCharArray();
    if (charArray.length < 2)
      charArray[0] ^= 87;
    return charArray;
  }

  private static String decodeXor(char[] charArray) {
    for (int i=0, len=charArray.length; i<len; i++) {
      int key;
      switch (i % 7) {
      case 0:
        key = 201;
        break;
      case 1:
        key = 153;
        break;
      case 2:
        key = 26;
        break;
      case 3:
        key = 36;
        break;
      case 4:
        key = 102;
        break;
      case 5:
        key = 28;
        break;
      default:
        key = 87;
        break;
      }
      charArray[i] = (char) (charArray[i] ^ key);
    }
    return new String(charArray).intern();
  }
}
