/* Stands in for Oxygen XML Editor (the host, not its API): the Author page's document model, a tree of
 * nodes with Oxygen-like offsets (an element or processing instruction takes one offset for its start,
 * its content, one for its end; a text node one offset a character), its edits, XPath and highlights. */
package ro.sync.exml.host;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.BadLocationException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.ecss.extensions.api.highlights.Highlight;
import ro.sync.ecss.extensions.api.highlights.HighlightPainter;
import ro.sync.ecss.extensions.api.node.ArtificialNode;
import ro.sync.ecss.extensions.api.node.AttrValue;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.ecss.extensions.api.node.AuthorParentNode;

public class AuthorModel implements AuthorDocumentController {

  /** A node; text nodes, processing instructions ("target data") and comments keep their text. */
  static class Node implements AuthorNode {
    final int type;
    final String name;
    Node parent;
    String text;
    int start, end;

    Node(int type, String name, String text) {
      this.type = type;
      this.name = name;
      this.text = text;
    }
    public int getType() { return type; }
    public String getName() { return name; }
    public AuthorNode getParent() { return parent; }
    public int getStartOffset() { return start; }
    public int getEndOffset() { return end; }
    public String getTextContent() { return text; }
  }

  static class Parent extends Node implements AuthorParentNode {
    final List<AuthorNode> children = new ArrayList<AuthorNode>();

    Parent(int type, String name) { super(type, name, null); }
    public List<AuthorNode> getContentNodes() { return children; }
    /** The text of the descendant text nodes, as DOM's textContent. */
    @Override
    public String getTextContent() {
      StringBuilder sb = new StringBuilder();
      for (AuthorNode c : children) {
        if (c.getType() == NODE_TYPE_TEXT) sb.append(((Node) c).text);
        else if (c.getType() == NODE_TYPE_ELEMENT) sb.append(((Node) c).getTextContent());
      }
      return sb.toString();
    }
  }

  static class Element extends Parent implements AuthorElement {
    final Map<String, String> attributes = new LinkedHashMap<String, String>();

    Element(int type, String name) { super(type, name); }
    public AttrValue getAttribute(String name) {
      String v = attributes.get(name);
      return v == null ? null : new AttrValue(v);
    }
  }

  /** A pseudo-element ("before" or "after") made for a node so that styles filters can give it content. */
  static class Pseudo extends Element implements ArtificialNode {
    final Node wrapped;

    Pseudo(String name, Node wrapped) {
      super(NODE_TYPE_PSEUDO_ELEMENT, name);
      this.wrapped = wrapped;
      parent = wrapped;
      start = end = "before".equals(name) ? wrapped.start : wrapped.end;
    }
    public AuthorNode getWrappedNode() { return wrapped; }
  }

  final Parent document = new Parent(AuthorNode.NODE_TYPE_DOCUMENT, "#document");
  String doctype;
  final Highlights highlights = new Highlights();
  /** Told of each change (edit or highlight); edited tells whether the content changed since it was cleared. */
  Runnable onChange;
  boolean edited;
  private int compound;

  /** Parses XML text (DTDs are not loaded; CDATA becomes text). */
  public AuthorModel(String xml) throws Exception {
    Document dom = builder().parse(new InputSource(new StringReader(xml)));
    DocumentType dt = dom.getDoctype();
    if (dt != null) {
      doctype = "<!DOCTYPE " + dt.getName() + (dt.getPublicId() != null ? " PUBLIC \"" + dt.getPublicId() + "\" \""
          : dt.getSystemId() != null ? " SYSTEM \"" : "") + (dt.getSystemId() != null ? dt.getSystemId() + "\"" : "")
          + (dt.getInternalSubset() != null ? " [" + dt.getInternalSubset() + "]" : "") + ">";
    }
    for (org.w3c.dom.Node c = dom.getFirstChild(); c != null; c = c.getNextSibling()) {
      add(document, c);
    }
    number(document, 0);
  }

  private static DocumentBuilder builder() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setCoalescing(true);
    // External DTDs are not loaded here, so default attributes and entities declared in them are
    // missing, unlike Oxygen, which reads the DTD for the Author page.
    f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return f.newDocumentBuilder();
  }

  private static void add(Parent p, org.w3c.dom.Node d) {
    Node n = null;
    switch (d.getNodeType()) {
    case org.w3c.dom.Node.ELEMENT_NODE:
      Element e = new Element(AuthorNode.NODE_TYPE_ELEMENT, d.getNodeName());
      NamedNodeMap atts = d.getAttributes();
      for (int i = 0; i < atts.getLength(); i++) {
        e.attributes.put(atts.item(i).getNodeName(), atts.item(i).getNodeValue());
      }
      for (org.w3c.dom.Node c = d.getFirstChild(); c != null; c = c.getNextSibling()) {
        add(e, c);
      }
      n = e;
      break;
    case org.w3c.dom.Node.TEXT_NODE:
    case org.w3c.dom.Node.CDATA_SECTION_NODE:
      n = new Node(AuthorNode.NODE_TYPE_TEXT, "#text", d.getNodeValue());
      break;
    case org.w3c.dom.Node.PROCESSING_INSTRUCTION_NODE:
      String data = d.getNodeValue();
      n = new Node(AuthorNode.NODE_TYPE_PI, d.getNodeName(), d.getNodeName() + (data.length() > 0 ? " " + data : ""));
      break;
    case org.w3c.dom.Node.COMMENT_NODE:
      n = new Node(AuthorNode.NODE_TYPE_COMMENT, "#comment", d.getNodeValue());
      break;
    default:
      return;
    }
    n.parent = p;
    p.children.add(n);
  }

  /** Gives offsets to a node and its descendants from o on; returns the offset after the node. */
  private static int number(Node n, int o) {
    n.start = o;
    if (n.type == AuthorNode.NODE_TYPE_TEXT) {
      n.end = o + n.text.length() - 1;
    } else if (n instanceof Parent) {
      int p = o + 1;
      for (AuthorNode c : ((Parent) n).children) {
        p = number((Node) c, p);
      }
      n.end = p;
    } else {
      n.end = o + n.text.length() + 1;
    }
    return n.end + 1;
  }

  /** The document as XML text. */
  public String serializeDocument() {
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    if (doctype != null) sb.append(doctype).append('\n');
    for (AuthorNode c : document.children) {
      write((Node) c, sb);
      sb.append('\n');
    }
    return sb.toString();
  }

  private static void write(Node n, StringBuilder sb) {
    if (n.type == AuthorNode.NODE_TYPE_TEXT) {
      sb.append(n.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    } else if (n.type == AuthorNode.NODE_TYPE_PI) {
      sb.append("<?").append(n.text).append("?>");
    } else if (n.type == AuthorNode.NODE_TYPE_COMMENT) {
      sb.append("<!--").append(n.text).append("-->");
    } else {
      Element e = (Element) n;
      sb.append('<').append(e.name);
      for (Map.Entry<String, String> a : e.attributes.entrySet()) {
        sb.append(' ').append(a.getKey()).append("=\"").append(a.getValue().replace("&", "&amp;")
            .replace("<", "&lt;").replace("\"", "&quot;")).append('"');
      }
      if (e.children.isEmpty()) {
        sb.append("/>");
        return;
      }
      sb.append('>');
      for (AuthorNode c : e.children) {
        write((Node) c, sb);
      }
      sb.append("</").append(e.name).append('>');
    }
  }

  public AuthorNode[] findNodesByXPath(String xpath, boolean ignoreTexts, boolean ignoreCData,
      boolean ignoreComments) throws AuthorOperationException {
    return findNodesByXPath(xpath, document, ignoreTexts, ignoreCData, ignoreComments, false);
  }

  /** Evaluates the XPath on a DOM built afresh from the model and maps the resulting nodes back. */
  public AuthorNode[] findNodesByXPath(String xpath, AuthorNode contextNode, boolean ignoreTexts,
      boolean ignoreCData, boolean ignoreComments, boolean processChangeMarkers) throws AuthorOperationException {
    try {
      Document dom = builder().newDocument();
      Map<AuthorNode, org.w3c.dom.Node> toDom = new IdentityHashMap<AuthorNode, org.w3c.dom.Node>();
      Map<org.w3c.dom.Node, AuthorNode> fromDom = new IdentityHashMap<org.w3c.dom.Node, AuthorNode>();
      toDom(document, dom, dom, toDom, fromDom);
      AuthorNode context = contextNode instanceof Pseudo ? ((Pseudo) contextNode).wrapped : contextNode;
      NodeList found = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, toDom.get(context),
          XPathConstants.NODESET);
      List<AuthorNode> result = new ArrayList<AuthorNode>();
      for (int i = 0; i < found.getLength(); i++) {
        AuthorNode n = fromDom.get(found.item(i));
        if (n != null && !(ignoreTexts && n.getType() == AuthorNode.NODE_TYPE_TEXT)
            && !(ignoreComments && n.getType() == AuthorNode.NODE_TYPE_COMMENT)) {
          result.add(n);
        }
      }
      return result.toArray(new AuthorNode[result.size()]);
    } catch (Exception e) {
      throw new AuthorOperationException("XPath " + xpath + ": " + e, e);
    }
  }

  private static void toDom(Node n, Document dom, org.w3c.dom.Node d, Map<AuthorNode, org.w3c.dom.Node> to,
      Map<org.w3c.dom.Node, AuthorNode> from) {
    to.put(n, d);
    from.put(d, n);
    if (n instanceof Element) {
      for (Map.Entry<String, String> a : ((Element) n).attributes.entrySet()) {
        ((org.w3c.dom.Element) d).setAttribute(a.getKey(), a.getValue());
      }
    }
    if (n instanceof Parent) {
      for (AuthorNode cn : ((Parent) n).children) {
        Node c = (Node) cn;
        org.w3c.dom.Node dc;
        if (c.type == AuthorNode.NODE_TYPE_TEXT) dc = dom.createTextNode(c.text);
        else if (c.type == AuthorNode.NODE_TYPE_COMMENT) dc = dom.createComment(c.text);
        else if (c.type == AuthorNode.NODE_TYPE_PI) dc = dom.createProcessingInstruction(c.name,
            c.text.substring(Math.min(c.text.length(), c.name.length() + 1)));
        else dc = dom.createElement(c.name);
        d.appendChild(dc);
        toDom(c, dom, dc, to, from);
      }
    }
  }

  public AuthorNode getNodeAtOffset(int offset) throws BadLocationException {
    if (offset < 0 || offset > document.end) throw new BadLocationException("No node at " + offset, offset);
    Parent p = document;
    descend: for (;;) {
      for (AuthorNode cn : p.children) {
        Node c = (Node) cn;
        if (c.start <= offset && offset <= c.end) {
          if (c instanceof Parent && offset > c.start && offset < c.end) {
            p = (Parent) c;
            continue descend;
          }
          return c;
        }
      }
      return p;
    }
  }

  public boolean deleteNode(AuthorNode node) {
    Node n = (Node) node;
    if (n.parent == null || !((Parent) n.parent).children.remove(n)) return false;
    normalize((Parent) n.parent);
    n.parent = null;
    changed(n.start, n.start - n.end - 1);
    return true;
  }

  public void insertXMLFragment(String xmlFragment, int offset) throws AuthorOperationException {
    Parent wrapper = new Parent(AuthorNode.NODE_TYPE_ELEMENT, "#fragment");
    try {
      Document dom = builder().parse(new InputSource(new StringReader("<f>" + xmlFragment + "</f>")));
      for (org.w3c.dom.Node c = dom.getDocumentElement().getFirstChild(); c != null; c = c.getNextSibling()) {
        add(wrapper, c);
      }
    } catch (Exception e) {
      throw new AuthorOperationException("Cannot insert " + xmlFragment + ": " + e, e);
    }
    insert(offset, wrapper.children);
  }

  /** Puts the nodes where the offset points: before the node that starts there, or into the text there. */
  private void insert(int offset, List<AuthorNode> nodes) {
    Parent p = document;
    int i = 0;
    descend: for (;;) {
      i = 0;
      for (AuthorNode cn : p.children) {
        Node c = (Node) cn;
        if (offset <= c.start) break;
        i++;
        if (offset <= c.end) {
          if (c instanceof Parent) {
            p = (Parent) c;
            continue descend;
          }
          if (c.type == AuthorNode.NODE_TYPE_TEXT) {
            Node rest = new Node(AuthorNode.NODE_TYPE_TEXT, "#text", c.text.substring(offset - c.start));
            c.text = c.text.substring(0, offset - c.start);
            rest.parent = p;
            p.children.add(i, rest);
          }
          break;
        }
      }
      break;
    }
    for (AuthorNode n : nodes) {
      ((Node) n).parent = p;
    }
    p.children.addAll(i, nodes);
    normalize(p);
    int before = document.end;
    number(document, 0);
    changed(offset, document.end - before);
  }

  /** Joins neighbouring text nodes and drops empty ones. */
  private static void normalize(Parent p) {
    for (int i = p.children.size() - 1; i >= 0; i--) {
      Node c = (Node) p.children.get(i);
      if (c.type != AuthorNode.NODE_TYPE_TEXT) continue;
      if (c.text.length() == 0) {
        p.children.remove(i);
      } else if (i > 0 && p.children.get(i - 1).getType() == AuthorNode.NODE_TYPE_TEXT) {
        ((Node) p.children.get(i - 1)).text += c.text;
        p.children.remove(i);
      }
    }
  }

  public void setAttribute(String name, AttrValue value, AuthorElement element) {
    ((Element) element).attributes.put(name, value.getValue());
    changed(0, 0);
  }

  public void removeAttribute(String name, AuthorElement element) {
    ((Element) element).attributes.remove(name);
    changed(0, 0);
  }

  /**
   * This only holds back the change notice until the outermost endCompoundEdit; unlike Oxygen, no
   * undo step is recorded.
   */
  public void beginCompoundEdit() {
    compound++;
  }

  public void endCompoundEdit() {
    if (compound > 0 && --compound == 0) fire();
  }

  /** After an edit: renumbers, moves the highlights after offset by delta, tells the view. */
  private void changed(int offset, int delta) {
    edited = true;
    number(document, 0);
    for (HighlightImpl h : highlights.list) {
      if (h.start >= offset) h.start = Math.max(offset, h.start + delta);
      if (h.end >= offset) h.end = Math.max(offset, h.end + delta);
    }
    fire();
  }

  private void fire() {
    if (compound == 0 && onChange != null) onChange.run();
  }

  static class HighlightImpl implements Highlight {
    int start, end;
    final HighlightPainter painter;
    final Object data;

    HighlightImpl(int start, int end, HighlightPainter painter, Object data) {
      this.start = start;
      this.end = end;
      this.painter = painter;
      this.data = data;
    }
    public int getStartOffset() { return start; }
    public int getEndOffset() { return end; }
    public HighlightPainter getPainter() { return painter; }
    public Object getAdditionalData() { return data; }
  }

  class Highlights implements AuthorHighlighter {
    final List<HighlightImpl> list = new ArrayList<HighlightImpl>();

    public Object addHighlight(int startOffset, int endOffset, HighlightPainter painter, Object additionalData)
        throws BadLocationException {
      if (startOffset < 0 || endOffset > document.end || endOffset < startOffset) {
        throw new BadLocationException("Highlight out of the document: " + startOffset + "-" + endOffset, startOffset);
      }
      HighlightImpl h = new HighlightImpl(startOffset, endOffset, painter, additionalData);
      list.add(h);
      fire();
      return h;
    }

    public void removeHighlight(Highlight highlight) {
      list.remove(highlight);
      fire();
    }

    public Highlight[] getHighlights() {
      return list.toArray(new Highlight[list.size()]);
    }
  }
}
