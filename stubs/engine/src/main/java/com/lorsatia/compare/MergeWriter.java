/*
 * Stand-in for the LorsaTia Compare engine (not the real product): a plain tree diff of two
 * parsed documents, written as one merged document in which every difference is a change
 * group of processing instructions (the markup is described in the README).
 */
package com.lorsatia.compare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

class MergeWriter {

  private final Pipeline.Whitespace whitespace;
  private final boolean ignoreAttributes;
  private final String label1, label2;
  private final List<String> differences = new ArrayList<String>();
  private StringBuilder out;

  MergeWriter(Pipeline.Whitespace whitespace, boolean ignoreAttributes, String label1, String label2) {
    this.whitespace = whitespace;
    this.ignoreAttributes = ignoreAttributes;
    this.label1 = label1;
    this.label2 = label2;
  }

  /** One line per difference: group id, kind and path. */
  List<String> getDifferences() {
    return differences;
  }

  /** The merged document: the second input's content, each difference a change group. */
  String merge(Document doc1, Document doc2, boolean summary) {
    out = new StringBuilder();
    mergeChildren(doc1, doc2, "");
    StringBuilder doc = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    DocumentType type = doc2.getDoctype();
    if (type != null) {
      doc.append("<!DOCTYPE ").append(type.getName());
      if (type.getPublicId() != null) {
        doc.append(" PUBLIC \"").append(type.getPublicId()).append("\" \"").append(type.getSystemId()).append('"');
      } else if (type.getSystemId() != null) {
        doc.append(" SYSTEM \"").append(type.getSystemId()).append('"');
      }
      doc.append(">\n");
    }
    if (summary) {
      doc.append("<!-- LorsaTia Compare: ").append(differences.size()).append(" differences between ")
          .append(escape(label1, false).replace("--", "- -")).append(" and ")
          .append(escape(label2, false).replace("--", "- -")).append(" -->\n");
    }
    return doc.append(out).append('\n').toString();
  }

  // ---- the diff ----

  private void mergeChildren(Node parent1, Node parent2, String path) {
    List<Node> list1 = children(parent1), list2 = children(parent2);
    int n = list1.size(), m = list2.size();
    // longest common subsequence of the children's keys (element name, #text, #comment, ?target)
    int[][] lcs = new int[n + 1][m + 1];
    for (int i = n - 1; i >= 0; i--) {
      for (int j = m - 1; j >= 0; j--) {
        lcs[i][j] = key(list1.get(i)).equals(key(list2.get(j))) ? lcs[i + 1][j + 1] + 1
            : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
      }
    }
    int i = 0, j = 0, start1 = 0, start2 = 0;
    while (i < n || j < m) {
      if (i < n && j < m && key(list1.get(i)).equals(key(list2.get(j)))) {
        unmatched(list1.subList(start1, i), list2.subList(start2, j), path);
        mergeNodes(list1.get(i), list2.get(j), path);
        start1 = ++i;
        start2 = ++j;
      } else if (j == m || (i < n && lcs[i + 1][j] >= lcs[i][j + 1])) {
        i++;
      } else {
        j++;
      }
    }
    unmatched(list1.subList(start1, n), list2.subList(start2, m), path);
  }

  private void unmatched(List<Node> nodes1, List<Node> nodes2, String path) {
    if (!differ(nodes1) && !differ(nodes2)) {
      for (Node node : nodes2) {
        copy(node);
      }
      return;
    }
    String mode = nodes1.isEmpty() ? "insert" : nodes2.isEmpty() ? "delete" : "change";
    contentGroup(mode, nodes1, nodes2, path + "/" + key(nodes2.isEmpty() ? nodes1.get(0) : nodes2.get(0)));
  }

  private void mergeNodes(Node node1, Node node2, String path) {
    if (node1.getNodeType() != Node.ELEMENT_NODE) {
      if (!comparable(node1.getNodeValue()).equals(comparable(node2.getNodeValue()))) {
        contentGroup("change", Collections.singletonList(node1), Collections.singletonList(node2),
            path + "/" + key(node2));
      } else {
        copy(node2);
      }
      return;
    }
    Element element1 = (Element) node1, element2 = (Element) node2;
    path = path + "/" + element2.getNodeName();
    out.append('<').append(element2.getNodeName());
    NamedNodeMap attributes2 = element2.getAttributes();
    for (int k = 0; k < attributes2.getLength(); k++) {
      copy(attributes2.item(k));
    }
    out.append('>');
    if (!ignoreAttributes) {
      for (int k = 0; k < attributes2.getLength(); k++) {
        Attr attribute2 = (Attr) attributes2.item(k);
        Attr attribute1 = element1.getAttributeNode(attribute2.getName());
        if (attribute1 == null || !attribute1.getValue().equals(attribute2.getValue())) {
          attributeGroup(attribute2.getName(), attribute1, attribute2, path);
        }
      }
      NamedNodeMap attributes1 = element1.getAttributes();
      for (int k = 0; k < attributes1.getLength(); k++) {
        Attr attribute1 = (Attr) attributes1.item(k);
        if (element2.getAttributeNode(attribute1.getName()) == null) {
          attributeGroup(attribute1.getName(), attribute1, null, path);
        }
      }
    }
    mergeChildren(element1, element2, path);
    out.append("</").append(element2.getNodeName()).append('>');
  }

  private static List<Node> children(Node parent) {
    List<Node> list = new ArrayList<Node>();
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (key(child) != null) {
        list.add(child);
      }
    }
    return list;
  }

  /** Whether these nodes differ at all: unless whitespace is preserved, blank text does not count. */
  private boolean differ(List<Node> nodes) {
    for (Node node : nodes) {
      if (whitespace == Pipeline.Whitespace.PRESERVE || node.getNodeType() != Node.TEXT_NODE
          || node.getNodeValue().trim().length() > 0) {
        return true;
      }
    }
    return false;
  }

  private static String key(Node node) {
    switch (node.getNodeType()) {
    case Node.ELEMENT_NODE:
      return node.getNodeName();
    case Node.TEXT_NODE:
    case Node.CDATA_SECTION_NODE:
      return "text()";
    case Node.COMMENT_NODE:
      return "comment()";
    case Node.PROCESSING_INSTRUCTION_NODE:
      return "processing-instruction(" + node.getNodeName() + ")";
    default:
      return null;
    }
  }

  private String comparable(String text) {
    switch (whitespace) {
    case NORMALIZE:
      return text.trim().replaceAll("\\s+", " ");
    case IGNORE:
      return text.replaceAll("\\s+", "");
    default:
      return text;
    }
  }

  // ---- the markup ----

  private void contentGroup(String mode, List<Node> nodes1, List<Node> nodes2, String path) {
    String id = "g" + (differences.size() + 1);
    differences.add(id + " " + mode + " " + path);
    StringBuilder live = out;
    out = new StringBuilder();
    for (Node node : nodes1) {
      copy(node);
    }
    String content1 = out.toString();
    out = live;
    out.append("<?").append("lc-start id=\"").append(id).append("\" mode=\"").append(mode).append("\"?>");
    out.append("<?lc-option name=\"1\" label=\"").append(escape(label1, true)).append("\" enabled=\"false\" ")
        .append(pseudo(content1)).append("?>");
    out.append("<?lc-option name=\"2\" label=\"").append(escape(label2, true)).append("\" enabled=\"true\"?>");
    for (Node node : nodes2) {
      copy(node);
    }
    out.append("<?lc-end id=\"").append(id).append("\"?>");
  }

  private void attributeGroup(String name, Attr attribute1, Attr attribute2, String path) {
    String id = "g" + (differences.size() + 1);
    differences.add(id + " attribute " + path + "/@" + name);
    out.append("<?lc-attribute id=\"").append(id).append("\" name=\"").append(escape(name, true)).append("\"?>");
    out.append("<?lc-option name=\"1\" label=\"").append(escape(label1, true)).append("\" enabled=\"false\" ")
        .append(attribute1 == null ? "" : pseudo(attribute1.getValue())).append("?>");
    out.append("<?lc-option name=\"2\" label=\"").append(escape(label2, true)).append("\" enabled=\"true\" ")
        .append(attribute2 == null ? "" : pseudo(attribute2.getValue())).append("?>");
    out.append("<?lc-end id=\"").append(id).append("\"?>");
  }

  /** Pseudo-content of an instruction: the text, with '?' escaped so that no "?>" ends it early. */
  private static String pseudo(String text) {
    return escape(text, false).replace("?", "&#63;");
  }

  // ---- serialization ----

  private void copy(Node node) {
    switch (node.getNodeType()) {
    case Node.ELEMENT_NODE:
      out.append('<').append(node.getNodeName());
      NamedNodeMap attributes = node.getAttributes();
      for (int k = 0; k < attributes.getLength(); k++) {
        copy(attributes.item(k));
      }
      if (node.getFirstChild() == null) {
        out.append("/>");
        return;
      }
      out.append('>');
      for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
        copy(child);
      }
      out.append("</").append(node.getNodeName()).append('>');
      break;
    case Node.ATTRIBUTE_NODE:
      out.append(' ').append(node.getNodeName()).append("=\"").append(escape(node.getNodeValue(), true)).append('"');
      break;
    case Node.TEXT_NODE:
    case Node.CDATA_SECTION_NODE:
      out.append(escape(node.getNodeValue(), false));
      break;
    case Node.COMMENT_NODE:
      out.append("<!--").append(node.getNodeValue()).append("-->");
      break;
    case Node.PROCESSING_INSTRUCTION_NODE:
      out.append("<?").append(node.getNodeName()).append(' ').append(node.getNodeValue()).append("?>");
      break;
    default:
      break;
    }
  }

  private static String escape(String text, boolean attribute) {
    String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return attribute ? escaped.replace("\"", "&quot;").replace("\n", "&#10;").replace("\t", "&#9;") : escaped;
  }
}
