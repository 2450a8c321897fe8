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
      if (type.getInternalSubset() != null) {
        doc.append(" [").append(type.getInternalSubset()).append(']');
      }
      doc.append(">\n");
    }
    if (summary) {
      doc.append("<!-- LorsaTia Compare: ").append(differences.size())
          .append(differences.size() == 1 ? " difference between " : " differences between ")
          .append(escape(label1, false).replace("--", "- -")).append(" and ")
          .append(escape(label2, false).replace("--", "- -")).append(" -->\n");
    }
    return doc.append(out).append('\n').toString();
  }

  // ---- the diff ----

  private void mergeChildren(Node parent1, Node parent2, String path) {
    List<Node> list1 = children(parent1), list2 = children(parent2);
    int n = list1.size(), m = list2.size();
    // longest common subsequence of the children's keys (name, text(), comment(), processing-instruction(target))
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

  /** Nodes that only one side has, or both in place of each other; blank text at either end is no difference. */
  private void unmatched(List<Node> nodes1, List<Node> nodes2, String path) {
    int start1 = 0, end1 = nodes1.size(), start2 = 0, end2 = nodes2.size();
    while (start1 < end1 && blank(nodes1.get(start1))) {
      start1++;
    }
    while (end1 > start1 && blank(nodes1.get(end1 - 1))) {
      end1--;
    }
    while (start2 < end2 && blank(nodes2.get(start2))) {
      copy(nodes2.get(start2++));
    }
    while (end2 > start2 && blank(nodes2.get(end2 - 1))) {
      end2--;
    }
    nodes1 = nodes1.subList(start1, end1);
    List<Node> inner2 = nodes2.subList(start2, end2);
    if (!nodes1.isEmpty() && !inner2.isEmpty()) {
      contentGroup(nodes1, inner2, path + "/" + key(inner2.get(0)));
    } else if (!nodes1.isEmpty() || !inner2.isEmpty()) {
      insertGroup(nodes1, inner2, path + "/" + key(inner2.isEmpty() ? nodes1.get(0) : inner2.get(0)));
    }
    for (Node node : nodes2.subList(end2, nodes2.size())) {
      copy(node);
    }
  }

  private void mergeNodes(Node node1, Node node2, String path) {
    if (node1.getNodeType() != Node.ELEMENT_NODE) {
      if (!comparable(node1.getNodeValue()).equals(comparable(node2.getNodeValue()))) {
        contentGroup(Collections.singletonList(node1), Collections.singletonList(node2), path + "/" + key(node2));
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

  private boolean blank(Node node) {
    return whitespace != Pipeline.Whitespace.PRESERVE && node.getNodeType() == Node.TEXT_NODE
        && node.getNodeValue().trim().length() == 0;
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

  /** A start instruction; returns the new group's id. */
  private String start(String target, String mode, String caption, String description, String path, String extra) {
    String id = "g" + (differences.size() + 1);
    differences.add(id + " " + mode + " " + path);
    out.append("<?lorsatia-").append(target).append(" group=\"").append(id).append("\" mode=\"").append(mode)
        .append("\" caption=\"").append(escape(caption, true))
        .append("\" description=\"").append(escape(description, true)).append('"').append(extra).append("?>");
    return id;
  }

  /** An option instruction; content null for none (the enabled option of a content group). */
  private void option(String id, String name, String label, boolean enabled, String content) {
    out.append("<?lorsatia-option group=\"").append(id).append("\" name=\"").append(name)
        .append("\" label=\"").append(escape(label, true)).append("\" enabled=\"").append(enabled).append('"');
    if (content != null) {
      out.append(' ').append(content.replace("<?", "</?").replace("?>", "?->"));
    }
    out.append("?>");
  }

  private void end(String id) {
    out.append("<?lorsatia-option-end group=\"").append(id).append("\"?>");
  }

  /** The two versions' content: the second one's is live. */
  private void contentGroup(List<Node> nodes1, List<Node> nodes2, String path) {
    String id = start("content", "change", path.substring(path.lastIndexOf('/') + 1),
        path + " differs between " + label1 + " and " + label2, path, "");
    option(id, "A", label1, false, fragment(nodes1));
    option(id, "B", label2, true, null);
    for (Node node : nodes2) {
      copy(node);
    }
    end(id);
  }

  /** Content that only one version has: live until a version is chosen. */
  private void insertGroup(List<Node> nodes1, List<Node> nodes2, String path) {
    List<Node> nodes = nodes1.isEmpty() ? nodes2 : nodes1;
    String step = path.substring(path.lastIndexOf('/') + 1);
    String id = nodes1.isEmpty()
        ? start("insert", "add", "added " + step, label2 + " adds " + path, path, "")
        : start("insert", "delete", "deleted " + step, label2 + " removes " + path, path, "");
    option(id, "A", label1, false, fragment(nodes1));
    option(id, "B", label2, false, fragment(nodes2));
    for (Node node : nodes) {
      copy(node);
    }
    end(id);
  }

  /** Inside the element: one option per version that has the attribute; the second version's is current. */
  private void attributeGroup(String name, Attr attribute1, Attr attribute2, String path) {
    String mode = attribute1 == null ? "add" : attribute2 == null ? "delete" : "change";
    String id = start("attribute", mode, attribute1 == null || attribute2 == null ? "(no " + name + ")" : "",
        "The " + name + " attribute differs between " + label1 + " and " + label2, path + "/@" + name,
        " attribute=\"" + escape(name, true) + "\"");
    if (attribute1 != null) {
      option(id, "A", label1, false, attribute1.getValue());
    }
    if (attribute2 != null) {
      option(id, "B", label2, true, attribute2.getValue());
    }
    end(id);
  }

  private String fragment(List<Node> nodes) {
    StringBuilder live = out;
    out = new StringBuilder();
    for (Node node : nodes) {
      copy(node);
    }
    String fragment = out.toString();
    out = live;
    return fragment;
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
