package com.lorsatia.oxygen_plugin.merge.style;

import com.lorsatia.oxygen_plugin.merge.ChooserFactory;
import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.operations.BooleanNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.InsertChange;
import com.lorsatia.oxygen_plugin.merge.operations.OperationGroup;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.node.ArtificialNode;
import ro.sync.ecss.extensions.api.node.AttrValue;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public abstract class ChooserSupport {

	private static boolean enabled;
	
	public static boolean verbose;

  private static final String[] labels;

	// decodes the labels from two encoded blocks; each chunk's size is stored in the character preceding it
	static {
	  String[] decoded = new String[4];
	  int index = 0;
	  String encoded = "\u000e\u00e9K\u008d\u0081\u0005\u000c\u00e3^\u009b\u0080";
	  int len = encoded.length();
	  char size = '\u0005';
	  int pos = -1;
	  while (true) {
	    pos++;
	    decoded[index++] = decodeString(decodeChars(encoded.substring(pos, pos + size)));
	    if ((pos += size) >= len) {
	      break;
	    }
	    size = encoded.charAt(pos);
	  }
	  encoded = "\u0003\u00e0M\u009b\u0092\u00c16\u000e\u00a2\\\u0080\u009c\u00da,\n\u00fd\u0012\u0087\u009d\u0006\r\u00eaY\u0087\u0081\u00d0";
	  len = encoded.length();
	  size = '\u0013';
	  pos = -1;
	  while (true) {
	    pos++;
	    decoded[index++] = decodeString(decodeChars(encoded.substring(pos, pos + size)));
	    if ((pos += size) >= len) {
	      break;
	    }
	    size = encoded.charAt(pos);
	  }
	  labels = decoded;
	  enabled = true;
	}
	
  public static boolean getEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean enable) {
    enabled = enable;
    com.lorsatia.oxygen_plugin.merge.ChangeHighlights.highlightCurrentEditor();
  }

 	/**
 	 * Resolves the operation represented by a node.
 	 * <ul>
 	 *  <li>When {@code replace} is set and the node has type 6, the node may be replaced by its parent,
 	 *  depending on the node's name and on whether the parent is a chooser element.</li>
 	 *  <li>Artificial nodes are resolved through their wrapped node.</li>
 	 *  <li>Elements are resolved only while resolution is enabled.</li>
 	 * </ul>
 	 * @param node the node to resolve
 	 * @param content the content flags passed on to the factory
 	 * @param replace whether the node may be replaced by its parent
 	 * @return the resolved operation, or null if there is none
 	 * @throws BadLocationException 
 	 */
  @SuppressWarnings("rawtypes")
	public static OperationGroup<?> resolveChooserNode(AuthorNode node, ContentFlags content, boolean replace) throws BadLocationException {

	  OperationGroup<?> result = null;
 	  
		AuthorNode child = node;
		if (replace && child.getType() == AuthorNode.NODE_TYPE_PSEUDO_ELEMENT) {
		  AuthorNode chooserCandidateNode = node.getParent();
		  if (labels[0].equals(child.getName()) && !isChooserElement(chooserCandidateNode)) {
		    child = chooserCandidateNode;
		  } else if (labels[3].equals(child.getName()) && isChooserElement(chooserCandidateNode)) {
		    child = chooserCandidateNode;
		  }
		}

		if (child instanceof ArtificialNode) {
		  result = ChooserFactory.createForWrappedNode(((ArtificialNode)child).getWrappedNode(), content);
      if (enabled && (result instanceof InsertChange)) {
        BooleanNodeValue match = result.findFirstMatch();
        if (match!=null) {
          result = null;
        }
      }
		  
		} else if (enabled && child.getType() == AuthorNode.NODE_TYPE_ELEMENT) {
			result = ChooserFactory.createForElement(child, content);
		}
		
    return result;
	}

	public static boolean isChooserElement(AuthorNode candidate) {
	  boolean chooserElement = candidate instanceof AuthorElement;
    if (chooserElement) {
      AuthorElement chooserCandidate = (AuthorElement) candidate;
      AttrValue attribute = chooserCandidate.getAttribute(labels[1]);
      if (attribute!=null) {
        chooserElement = attribute.getValue().contains(labels[2]);
      }
    }
	  return chooserElement;
	}

  private static String decodeString(char[] decoded) {
    for (int i = 0, len = decoded.length; i < len; i++) {
      int key;
      switch (i % 7) {
        case 0: key = 111; break;
        case 1: key = 143; break;
        case 2: key = 63; break;
        case 3: key = 232; break;
        case 4: key = 243; break;
        case 5: key = 181; break;
        default: key = 95; break;
      }
      decoded[i] ^= key;
    }
    return new String(decoded).intern();
  }

  private static char[] decodeChars(String encoded) {
    char[] array = encoded.toCharArray ();
    if (array.length<2) {
      array[0] ^= 0x5f;
    }
    return array;
  }

}
