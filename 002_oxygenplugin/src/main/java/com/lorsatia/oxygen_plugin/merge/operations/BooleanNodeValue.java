package com.lorsatia.oxygen_plugin.merge.operations;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.MergeOption;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;

public class BooleanNodeValue extends NodeValue {
  private static final String[] lookupKeys;
  static {
    String[] decoded = new String[5];
    int count = 0;
    String packed = "@\u0002\u00f2[\u0004Z\u0011\u00ea[\u0007Q\u001e\u00e6\\Z\u0085\u0084\u0005X\u0011\u00e5[Z";
    int packedLength = "@\u0002\u00f2[\u0004Z\u0011\u00ea[\u0007Q\u001e\u00e6\\Z\u0085\u0084\u0005X\u0011\u00e5[Z".length();
    char chunkLength = '\u0004';
    int pos = -1;
    first: while (true) {
      pos++;
      String chunk = packed.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true) {
        String value = decodeFlag(toFlagChars(chunk));
        switch (stage) {
          case 0 :
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              break;
            }
            lookupKeys = decoded;
            break first;
          default :
            decoded[count++] = value;
            if ((pos += chunkLength) < packedLength) {
              chunkLength = packed.charAt(pos);
              continue first;
            }
            packed = "R\u0011\u00ebMS";
            packedLength = "R\u0011\u00ebMS".length();
            chunkLength = '\u0005';
            pos = -1;
            break;
        }
        pos++;
        chunk = packed.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }

  private boolean enabled;
  /** Create a node value based on a node.
   * 
   * @param node the node that we use to get the info to set up the value 
   */
  public BooleanNodeValue(AuthorNode node, ContentFlags contentFlags) throws BadLocationException 
  {
    super(node, contentFlags);
    enabled = Boolean.parseBoolean(lookupText(lookupKeys[2]));
  }
  
  public BooleanNodeValue(NodeValue node)  
  {
    super(node);
    enabled = Boolean.parseBoolean(lookupText(lookupKeys[2]));
  }

  public boolean isEnabled() {
    return enabled;
  }
  
  public void setEnabled(boolean newValue, AuthorDocumentController documentController) throws AuthorOperationException {
    try {
      enabled = newValue;
      String value = newValue ? lookupKeys[0] : lookupKeys[4];
      replaceValue(lookupKeys[2], value, documentController);
    } catch (AuthorOperationException exception) {
      throw exception;
    }
  }
  
  public String getLabel() {
    return lookupText(lookupKeys[3]);
  }
  
  public String getName() {
    return lookupText(lookupKeys[1]);
  }
  
  public String getStoredValue() {
    MergeOption opt = currentOption();
    return opt==null ? null : opt.label();
  }
  private static char[] toFlagChars(String str){
    char[] chars = str.toCharArray();
  if ( chars.length < 2) chars[0] ^= 0xE0;
  return chars;
}
private static String decodeFlag(char[] chars) {
  int length = chars.length;
  for(int i=0; length> i; ++i) {
int mask;
  switch(i % 7){
  case 0: mask=(char)0x34;break;
  case 1:mask=(char)0x70;break;
  case 2:mask=(char)0x87;break;
  case 3:mask=(char)0x3e;break;
  case 4:mask=(char)0x36;break;
  case 5:mask=(char)0xe0;break;
    default: mask=(char)0xe0;
}
    chars[i] ^= mask;
  }
  return new String(chars).intern();
}
}
