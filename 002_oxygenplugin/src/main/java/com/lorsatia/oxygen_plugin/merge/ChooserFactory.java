package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.merge.operations.AbstractNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.InsertChange;
import com.lorsatia.oxygen_plugin.merge.operations.NodeDeleteOperation;
import com.lorsatia.oxygen_plugin.merge.operations.OperationGroup;
import com.lorsatia.oxygen_plugin.merge.operations.PiTextParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.ecss.extensions.api.node.AuthorParentNode;

/**
 * Finds and creates the parts of the change-group markup: the instructions of a group, the group
 * that a node stands for, the transformers of the merge view and the plug-in's resources.
 */
public class ChooserFactory {

  /** the context of the change-group instructions (their targets are "lorsatia-TAG") */
  public static final String CONTEXT = "lorsatia";
  /** the escaped delimiters of an instruction stored in a pseudo-content: "</?" opens, "?->" closes */
  public static final Pattern TAG_PATTERN = Pattern.compile("</\\?|\\?->");

  /** matches the end instruction of a group */
  public static final NodeFilter nodeFilter = new ExpectedValueFilter();
  /** matches processing instructions */
  public static final NodeFilter piFilter = new PiTypeFilter();

  private static final String CONTENT_TAG = "content";
  private static final String INSERT_TAG = "insert";
  private static final String OPTION_TAG = "option";

  /**
   * @param name the resource name, relative to the owner's class
   * @param owner the object whose class loads the resource
   * @return the resource's stream
   * @throws IOException if there is no such resource
   */
  public static InputStream getResourceStream(String name, Object owner) throws IOException {
    InputStream stream = owner.getClass().getResourceAsStream(name);
    if (stream == null) {
      throw new FileNotFoundException(name);
    }
    return stream;
  }

  /**
   * @param stylesheet the name of a stylesheet shipped beside this class
   * @return a transformer that runs it
   */
  public static Transformer create(String stylesheet) {
    URL url = ChooserFactory.class.getResource(stylesheet);
    try {
      return TransformerFactory.newInstance().newTransformer(new StreamSource(url.toString()));
    } catch (TransformerConfigurationException e) {
      throw new IllegalStateException(stylesheet, e);
    }
  }

  /**
   * @param spec the name of a transformer spec shipped beside this class: a stylesheet whose output
   *          settings survive the transformer's reset
   * @return a transformer that runs it
   */
  public static Transformer createTransformer(String spec) {
    return create(spec);
  }

  /**
   * @return the key of a change-group instruction (the tag of its target), or "" for another node
   */
  public static String keyOf(AuthorNode node) throws BadLocationException {
    if (node.getType() != AuthorNode.NODE_TYPE_PI) {
      return "";
    }
    String text = node.getTextContent();
    return CONTEXT.equals(PiTextParser.getContext(text)) ? AbstractNodeValue.tagOf(text) : "";
  }

  /**
   * @return the key of a change-group instruction, or null for any other node
   */
  public static String keyOrNull(AuthorNode node) throws BadLocationException {
    String key = keyOf(node);
    return key.length() == 0 ? null : key;
  }

  /**
   * @return the context of a processing instruction, or null for any other node
   */
  public static String getNodeKind(AuthorNode node) throws BadLocationException {
    return node.getType() == AuthorNode.NODE_TYPE_PI ? PiTextParser.getContext(node.getTextContent()) : null;
  }

  /**
   * @return the instructions among the element's children whose key is the given one
   */
  public static List<AuthorNode> findNodes(AuthorElement element, String key) throws BadLocationException {
    List<AuthorNode> found = new ArrayList<AuthorNode>();
    for (AuthorNode child : element.getContentNodes()) {
      if (key.equals(keyOf(child))) {
        found.add(child);
      }
    }
    return found;
  }

  /**
   * @return whether the element holds an instruction with the given context and tag
   */
  public static boolean isMatch(AuthorElement element, String context, String tag) throws BadLocationException {
    for (AuthorNode child : element.getContentNodes()) {
      if (child.getType() == AuthorNode.NODE_TYPE_PI) {
        String text = child.getTextContent();
        if (context.equals(PiTextParser.getContext(text)) && tag.equals(PiTextParser.getTag(text))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * @return the group that a wrapped node stands for: the group it starts, if it is a start
   *         instruction, or the element's group
   */
  public static OperationGroup<?> createForWrappedNode(AuthorNode node, ContentFlags flags) throws BadLocationException {
    if (node.getType() != AuthorNode.NODE_TYPE_PI) {
      return createForElement(node, flags);
    }
    String key = keyOf(node);
    if (CONTENT_TAG.equals(key)) {
      return new NodeDeleteOperation(node, flags);
    }
    if (INSERT_TAG.equals(key)) {
      return new InsertChange(node, flags);
    }
    return null;
  }

  /**
   * @return the insert group that an element's whole content is (its first child starts it), or null
   */
  public static OperationGroup<?> createForElement(AuthorNode node, ContentFlags flags) throws BadLocationException {
    if (node instanceof AuthorParentNode) {
      List<AuthorNode> children = ((AuthorParentNode) node).getContentNodes();
      if (!children.isEmpty() && INSERT_TAG.equals(keyOf(children.get(0)))) {
        return new InsertChange(children.get(0), flags);
      }
    }
    return null;
  }

  /**
   * Replaces a processing instruction by one with the given text.
   *
   * @return the new instruction
   */
  public static AuthorNode refresh(AuthorDocumentController controller, AuthorNode node, String text) throws AuthorOperationException {
    AuthorParentNode parent = (AuthorParentNode) node.getParent();
    int index = parent.getContentNodes().indexOf(node);
    int offset = node.getStartOffset();
    controller.deleteNode(node);
    controller.insertXMLFragment("<?" + text + "?>", offset);
    return parent.getContentNodes().get(index);
  }

  /**
   * Puts XML content live in a group: after the option instructions that follow the given one.
   */
  public static void choose(AuthorDocumentController controller, String xml, AuthorNode option) throws AuthorOperationException {
    if (xml == null || xml.length() == 0) {
      return;
    }
    List<AuthorNode> siblings = ((AuthorParentNode) option.getParent()).getContentNodes();
    int index = siblings.indexOf(option);
    try {
      while (index + 1 < siblings.size() && OPTION_TAG.equals(keyOf(siblings.get(index + 1)))) {
        index++;
      }
    } catch (BadLocationException e) {
      throw new AuthorOperationException(e.getMessage());
    }
    controller.insertXMLFragment(xml, siblings.get(index).getEndOffset() + 1);
  }
}
