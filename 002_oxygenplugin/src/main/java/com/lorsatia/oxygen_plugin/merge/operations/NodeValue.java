package com.lorsatia.oxygen_plugin.merge.operations;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.merge.ChooserFactory;
import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.MergeOption;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;

/** Class to store information relating to a node that can be changed dynamically */
public class NodeValue extends AbstractNodeValue<String, MergeOption>
{
  /** The node this value was read from, or null when the value was created from text */
  private AuthorNode node;
  private final ContentFlags contentFlags;

  public static final String keyT;
  public static final String keyU;
  public static final String keyV;
  public static final String keyW;
  public static final String keyX;

  public static boolean strictMode = false;

  private static final String[] lookupStrings;
  static {
    String[] decoded = new String[7];
    int count = 0;
    String packed = "\u008d,\u0095b\u0003\u00fb\u0086\u00bam\u0097x\u0002\u00be\u00cf\u00bf,\u009a-\u0017\u00ec\u00c9\u00afi\u0088~\u000e\u00f0\u00c1\u00ece\u0095~\u0013\u00ec\u00d3\u00afx\u0092b\u0009\u00b0\u0004\u00a1c\u009fh\u0005\u00ab~\u0094x\u0017";
    int packedLength = "\u008d,\u0095b\u0003\u00fb\u0086\u00bam\u0097x\u0002\u00be\u00cf\u00bf,\u009a-\u0017\u00ec\u00c9\u00afi\u0088~\u000e\u00f0\u00c1\u00ece\u0095~\u0013\u00ec\u00d3\u00afx\u0092b\u0009\u00b0\u0004\u00a1c\u009fh\u0005\u00ab~\u0094x\u0017".length();
    char chunkLength = ')';
    int pos = -1;
    first: while (true) {
      pos++;
      String chunk = packed.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        String value = decodeKey(toKeyChars(chunk));
        switch (stage) {
          case 0 : {
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              break;
            }
            lookupStrings = decoded;
            String[] keys = lookupStrings;
            keyX = keys[2];
            keyT = keys[6];
            keyW = keys[5];
            keyU = keys[4];
            keyV = keys[1];
            break first;
          }
          default :
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              continue first;
            }
            packed = "\u0082c\u00dbc\u0008\u00fa\u00c3\u00ecj\u0094x\u0009\u00fa\u0004\u00a2m\u0096h\u0007\u00a9b\u009ao\u000b\u00fb\u00c2\u0009\u00adx\u008f\u007f\u000e\u00fc\u00d3\u00b8i";
            packedLength = "\u0082c\u00dbc\u0008\u00fa\u00c3\u00ecj\u0094x\u0009\u00fa\u0004\u00a2m\u0096h\u0007\u00a9b\u009ao\u000b\u00fb\u00c2\u0009\u00adx\u008f\u007f\u000e\u00fc\u00d3\u00b8i".length();
            chunkLength = '\r';
            pos = -1;
            break;
        }
        pos++;
        chunk = packed.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }

  
   /**
    * Create a node value based on a node.
    */
  
  public NodeValue(AuthorNode node, ContentFlags contentFlags) throws BadLocationException {
    super(contentText(node), contentFor(node, contentFlags), contentFlags.getConverter());
    
    this.node = node;
    this.contentFlags = contentFlags;
    if (node.getType() != AuthorNode.NODE_TYPE_PI) {
      throw new IllegalArgumentException(lookupStrings[0]);
    }
  }
  
  protected NodeValue(NodeValue n) {
    super(n);
    node = n.node;
    contentFlags = n.contentFlags;
    if (node.getType() != AuthorNode.NODE_TYPE_PI) {
      throw new IllegalArgumentException(lookupStrings[0]);
    }
  }
  
  private static String contentText(AuthorNode node) throws BadLocationException {
    return AbstractNodeValue.plainText(node.getTextContent());
  }
  
  private static String contentFor(AuthorNode node, ContentFlags contentFlags) throws BadLocationException {
    String content = node.getTextContent();
    
    if (contentFlags==ContentFlags.NO_CONTENT && !strictMode) {
      return AbstractNodeValue.stripText(content);
    } else {
      return AbstractNodeValue.rawText(content);
    }
  }

  public NodeValue(String valueRawText, ContentFlags contentFlags) {
    super(valueRawText, contentFlags.getConverter());
    this.contentFlags = contentFlags;
  }
  
  public ContentFlags getContentFlags() {
    return contentFlags;
  }

  public String replaceValue(String key, String value, AuthorDocumentController documentController) throws AuthorOperationException {
    String oldValue = buildValue(key, value);
    try {
      if (node != null) {
        node = ChooserFactory.refresh(documentController, node, toString());
      }
      return oldValue;
    } catch (AuthorOperationException ex) {
      buildValue(key, oldValue);
      throw ex;
    } catch (IllegalArgumentException exception) {
      throw exception;
    }
  }
  
  public String getGroupId() {
    return lookupText(lookupStrings[2]);
  }
  
  public String setGroupId(String value) {
    return buildValue(lookupStrings[2], value);
  }

  public MergeOption replaceWith(MergeOption option, AuthorDocumentController documentController) throws AuthorOperationException {
   
    MergeOption oldValue = swapOption(option);
    try {
      if (node != null) {
        node = ChooserFactory.refresh(documentController, node, toString());
      }

      return oldValue;
    } catch (AuthorOperationException ex) {
      swapOption(oldValue);
      throw ex;
    } catch (IllegalArgumentException exception) {
      throw exception;
    }
  }
  
  public MergeOption replaceWithKey(String optionKey, AuthorDocumentController documentController) throws AuthorOperationException {
    OptionSet<String> options = getOptionSet();
    MergeOption newOption = (MergeOption) options.findOption(optionKey);
    return replaceWith(newOption, documentController);
  }

  public MergeOption getValue() {
    return currentOption();
  }
  
  public String getDisplayValue() {
    OptionSet<String> options = getOptionSet();
    MergeOption option = currentOption();
    return options.optionText(option);
  }
  
  public AuthorNode getNode() {
    return node;
  }

  public boolean hasNode() {
    try {
      return node != null;
    } catch (IllegalArgumentException exception) {
      throw exception;
    }
  }
  
  public int getNodeEndOffset() {
    try {
      if (node != null) {
        return node.getEndOffset();
      } else {
        throw new IllegalStateException(lookupStrings[3]);
      }
    } catch (IllegalArgumentException exception) {
      throw exception;
    }
  }
  
  public int getNodeStartOffset() {
    try {
      if (node != null) {
        return node.getStartOffset();
      } else {
        throw new IllegalStateException(lookupStrings[3]);
      }
    } catch (IllegalArgumentException exception) {
      throw exception;
    }
  }
  private static char[] toKeyChars(String str){
    char[] chars = str.toCharArray();
  if ( chars.length < 2) chars[0] ^= 0xA6;
  return chars;
}
private static String decodeKey(char[] chars) {
  int length = chars.length;
  for(int i=0; length> i; ++i) {
int mask;
  switch(i % 7){
  case 0: mask=(char)0xcc;break;
  case 1:mask=(char)0xc;break;
  case 2:mask=(char)0xfb;break;
  case 3:mask=(char)0xd;break;
  case 4:mask=(char)0x67;break;
  case 5:mask=(char)0x9e;break;
    default: mask=(char)0xf7^0x51;
}
    chars[i] ^= mask;
  }
  return new String(chars).intern();
}
}
