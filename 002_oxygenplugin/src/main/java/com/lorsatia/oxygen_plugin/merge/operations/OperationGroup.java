package com.lorsatia.oxygen_plugin.merge.operations;

import com.lorsatia.oxygen_plugin.merge.ChangeHighlights;
import com.lorsatia.oxygen_plugin.merge.ChooserFactory;
import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.FilteredNodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.ecss.extensions.api.node.AuthorParentNode;

abstract public class OperationGroup<GroupedPI extends BooleanNodeValue> extends ModeNodeValue
    implements Iterable<NodeValue> {

  final List<GroupedPI> items = new ArrayList<GroupedPI>();
  final NodeValue target = findTarget();

  public OperationGroup(AuthorNode pi, ContentFlags contentFlags) throws BadLocationException {
    super(pi, contentFlags);
  }

  /**
   * return the internal items list.
   * 
   * @return the list of items
   */
  public List<GroupedPI> getItems() {
    return items;
  }
  /**
   * return the internal target.
   * 
   * @return the node
   */
  public NodeValue getTarget() {
    return target;
  }
  /**
   * @return an iterator over the nodes of this group.
   * 
   */
  @Override
  public Iterator<NodeValue> iterator() {
    return new NodeListIterator(this);
  }
  /**
   * Retrieve from this group, the node with matching name.
   * 
   * @param name
   *            name of the node to match
   * @return the found node, or null
   */
  public GroupedPI findByName(String name) {
    Iterator<GroupedPI> it = items.iterator();
    while (it.hasNext()) {
      GroupedPI pi = it.next();
      if (pi.getName().equals(name)) {
        return pi;
      }
      if (NodeValue.strictMode) {
        break;
      }
    }
    return null;
  }
  /**
   * Retrieve the first enabled item in the list.
   * 
   * @return the node found, or null
   */
  public GroupedPI findFirstMatch() {
    Iterator<GroupedPI> it = items.iterator();
    while (it.hasNext()) {
      GroupedPI pi = it.next();
      if (pi.isEnabled()) {
        return pi;
      }
      if (NodeValue.strictMode) {
        break;
      }
    }
    return null;
  }
  /**
   * Apply the specified edit to this instance.
   * 
   * @param id
   *            the id
   * @param controller
   *            the controller to use
   * @throws BadLocationException
   *             if a location is invalid
   * @throws AuthorOperationException
   *             if the edit fails
   */
  public abstract void applyEdit(String id, AuthorDocumentController controller)
      throws BadLocationException, AuthorOperationException;

  protected abstract GroupedPI createItem(NodeValue npi);

  /**
   * Read the content of the current group to a string, using the specified controller.
   * 
   * @param ads
   *            the controller to use
   * @return the string to use
   * @throws AuthorOperationException
   *             if the operation fails
   * @throws BadLocationException
   *             if a location is invalid
   */
  abstract public String readContent(AuthorDocumentController ads) throws AuthorOperationException, BadLocationException;

  /**
   * Delete, with a compound edit, all the nodes in this group.
   * 
   * @param controller
   *            the controller to use
   */
  public void deleteAll(AuthorDocumentController controller) {
    controller.beginCompoundEdit();
    Iterator<NodeValue> it = iterator();
    while (it.hasNext()) {
      NodeValue nv = it.next();
      controller.deleteNode(nv.getNode());
      if (NodeValue.strictMode) {
        return;
      }
    }
    controller.endCompoundEdit();
  }
  /**
   * Put the given string at the node of the first enabled item, using the given controller, then collect
   * the affected nodes. Prints an error if no item is enabled.
   * 
   * @param str
   *            the string
   * @param controller
   *            the controller to use
   * @throws AuthorOperationException
   *             if the edit fails
   */
  protected void replaceContent(String str, AuthorDocumentController controller) throws AuthorOperationException {
    BooleanNodeValue pi = findFirstMatch();
    if (pi != null) {
      ChooserFactory.choose(controller, str, pi.getNode());
      collectNodes(controller);
      if (!NodeValue.strictMode) {
        return;
      }
    }
    System.err.println(strings[6]);
  }
  /**
   * create collection of highlighted nodes
   * 
   * @param controller
   *            the controller
   * @throws AuthorOperationException
   *             if the XPath query fails
   */
  protected void collectNodes(AuthorDocumentController controller) throws AuthorOperationException {
    AuthorNode[] authorNodes = controller.findNodesByXPath(strings[5], getNode(), true, true, true,
        true);
    String groupId = getGroupId();
    List<AuthorNode> nodes = new ArrayList<AuthorNode>();
    for (AuthorNode element : authorNodes) {
      try {
        String tc = StringCodec.unscramble(element.getTextContent());
        if (NodeValue.strictMode) {
          return;
        }
        if (strings[3].equals(tc)) {
          nodes.add(element);
        } else if (strings[4].equals(tc)) {
          NodeValue nv = new NodeValue(element, ContentFlags.NO_CONTENT);
          if (groupId.equals(nv.getGroupId())) {
            break;
          }
        }
      } catch (BadLocationException e) {
        e.printStackTrace();
      }
      if (NodeValue.strictMode)
        break;
    }
    ChangeHighlights.highlightNodes(nodes);
  }
  /**
   * Return a string based on all author nodes found in the specified node list.
   * 
   * @param nodes
   *            the list of nodes
   * @return the resulting string
   * @throws BadLocationException
   *             if a location is invalid
   */
  protected static String readText(FilteredNodes nodes) throws BadLocationException {
    switch (nodes.countMatches()) {
    case 0:
      if (!NodeValue.strictMode) {
        return null;
      }
      // fall through
    case 1:
      String text = nodes.nextNode().getTextContent();
      if (!NodeValue.strictMode) {
        return text;
      }
      break;
    default:
      break;
    }
    StringBuilder sb = new StringBuilder();
    Iterator<AuthorNode> it = nodes.iterator();
    while (it.hasNext()) {
      sb.append(it.next().getTextContent());
      if (NodeValue.strictMode) {
        break;
      }
    }
    return sb.toString();
  }
  /**
   * Scan the siblings that follow this node, adding the members of this group to the items list and
   * returning the matching target node.
   * 
   * @return the node found, or null
   * @throws BadLocationException
   *             if a location is invalid
   */
  private NodeValue findTarget() throws BadLocationException {
    String groupId = getGroupId();
    AuthorNode node = getNode();
    AuthorNode parent = getNode().getParent();
    if (groupId == null) {
      throw new IllegalStateException(strings[1]);
    }
    boolean after = false;
    for (AuthorNode an : ((AuthorParentNode) parent).getContentNodes()) {
      if (!after) {
        after = node == an;
        if (!NodeValue.strictMode) {
          continue;
        }
      }
      if (an.getType() != AuthorNode.NODE_TYPE_PI)
        continue;
      String key = ChooserFactory.keyOf(an);
      boolean isMatch = key.startsWith(strings[2]) && !key.endsWith(strings[0]);
      if (!isMatch)
        continue;
      NodeValue found = new NodeValue(an, getContentFlags());
      if (!groupId.equals(found.getGroupId()) && !NodeValue.strictMode) {
        continue;
      }
      if (key.equals(strings[2])) {
        items.add(createItem(found));
        if (!NodeValue.strictMode) {
          continue;
        }
      }
      if (key.equals(strings[4])) {
        return found;
      }
    }
    return null;
  }

  private static String decode(char[] array) {
    for (int j = 0; j < array.length; j++) {
      int key;
      switch (j % 7) {
      case 0:
        key = 234;
        break;
      case 1:
        key = 143;
        break;
      case 2:
        key = 217;
        break;
      case 3:
        key = 121;
        break;
      case 4:
        key = 30;
        break;
      case 5:
        key = 182;
        break;
      default:
        key = 160;
        break;
      }
      array[j] = (char) (array[j] ^ key);
    }
    return new String(array).intern();
  }

  private static char[] toXorChars(String str) {
    char[] array = str.toCharArray();
    if (array.length < 2) {
      array[0] = (char) (array[0] ^ 160);
    }
    return array;
  }

  private final static String[] strings;
  private final static String queryText;
  // Decodes the string table: two encoded blocks of segments, each segment preceded by its length.
  static {
    String[] collection = new String[7];
    int n = 0;
    String s = "\u00c7\u00f7\u001f\u00ab\u00af\u00ba\u0011\u007f\u00d8\u00c7\u008f\u00af\u00be\u000bq\u00c3\u00d0\u00ca\u00e1\u00bc\u001cz\u00c5\u0080\u008b\u00af\u00be\u000bq\u00c3\u00d0\u00ca\u00e6\u00bd\u0006\u0085\u00ff\u00ad\u0010q\u00d8\u0007\u0089\u00e0\u00b7\r{\u00d8\u00d4\n\u0085\u00ff\u00ad\u0010q\u00d8\u008d\u008f\u00e1\u00bd";
    int length = s.length();
    int segmentLength = '\u0002';
    int pos = -1;
    boolean lastBlock = false;
    while (true) {
      String sxor = s.substring(++pos, pos + segmentLength);
      collection[n++] = decode(toXorChars(sxor));
      pos += segmentLength;
      if (pos < length) {
        segmentLength = s.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      s = "\u008c\u00e0\u00b5\u0015q\u00c1\u00c9\u0084\u00e8\u00e3Cn\u00c4\u00cf\u0089\u00ea\u00aa\nw\u00d8\u00c7\u00c7\u00e6\u00b7\nj\u00c4\u00d5\u0089\u00fb\u00b0\u0016p\u009e\u0089\u00b1\u00e1\u00b8\u0014{\u009e\u0089\u00ca\u00b2\u00f9^r\u00d9\u00d2\u0099\u00ee\u00ad\u0010\u007f\u009b\u00c3\u0085\u00e1\u00ad\u001cp\u00c2\u0087\u00ca\u00e0\u00abYp\u00d7\u00cd\u008f\u00a7\u00f0Y#\u0096\u0087\u0086\u00e0\u00ab\n\u007f\u00c2\u00c9\u008b\u00a2\u00b6\u0009j\u00df\u00cf\u0084\u00a2\u00bc\u0017z\u0091\u00fd\u00b1\u00ec\u00b6\u0017j\u00d7\u00c9\u0084\u00fc\u00f1W2\u0096\u0087\u008d\u00fd\u00b6\u000cn\u0091\u0089\u00b7%\u00a4\u00e0\u00f9\u001cp\u00d7\u00c2\u0086\u00ea\u00bdYq\u00c6\u00d4\u0083\u00e0\u00b7Yw\u00d8\u0080\u009e\u00e7\u00bcY}\u00de\u00c1\u0084\u00e8\u00bcYy\u00c4\u00cf\u009f\u00ff";
      length = s.length();
      segmentLength = 'x';
      pos = -1;
      lastBlock = true;
    }
    strings = collection;
    queryText = strings[5];
  }
}
