/*
 * Groups the processing-instruction siblings that follow a node and wraps each member the
 * superclass finds as a DefaultNodeValue. Its edit does nothing and its content reads as null, so
 * its value lies in the items and target collected during construction, plus a name looked up from
 * a key built when the class loads.
 */
package com.lorsatia.oxygen_plugin.merge.operations;

import com.lorsatia.oxygen_plugin.merge.ContentFlags;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public class TextOperation extends OperationGroup<DefaultNodeValue> {

  public TextOperation(AuthorNode pi, ContentFlags contentFlags) throws BadLocationException {
    super(pi, contentFlags);
  }

  /**
   * The name is whatever lookupText returns for the key that the static initializer built once.
   */
  public String getName() {
    return lookupText(textKey);
  }

  @Override
  public void applyEdit(String id, AuthorDocumentController controller) throws BadLocationException, AuthorOperationException {
  }

  /**
   * The superclass calls this from its field initializers before this constructor body runs, so it
   * must not rely on instance fields of this class.
   */
  @Override
  protected DefaultNodeValue createItem(NodeValue npi) {
    return new DefaultNodeValue(npi);
  }

  @Override
  public String readContent(AuthorDocumentController ads) throws AuthorOperationException, BadLocationException {
    return null;
  }

  private final static String textKey = decode2(toXorChars2("h\u00cb\u00d2\u00a0\u00f8\u00aai}\u00da"));

  private static String decode2(char[] array) {
    // Each char is XORed with one of seven keys chosen by its index modulo seven, so running the
    // same pass twice restores the input.
    for (int j = 0; j < array.length; j++) {
      int key;
      switch (j % 7) {
      case 0:
        key = 9;
        break;
      case 1:
        key = 191;
        break;
      case 2:
        key = 166;
        break;
      case 3:
        key = 210;
        break;
      case 4:
        key = 145;
        break;
      case 5:
        key = 200;
        break;
      default:
        key = 28;
        break;
      }
      array[j] = (char) (array[j] ^ key);
    }
    return new String(array).intern();
  }

  private static char[] toXorChars2(String str) {
    char[] array = str.toCharArray();
    // A one-character input gets an extra XOR with 28 before decode2 runs.
    if (array.length < 2) {
      array[0] = (char) (array[0] ^ 28);
    }
    return array;
  }

}
