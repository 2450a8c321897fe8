package com.lorsatia.oxygen_plugin.merge.operations;

import javax.swing.text.BadLocationException;

import com.lorsatia.oxygen_plugin.merge.ContentFlags;

import ro.sync.ecss.extensions.api.node.AuthorNode;

public class ModeNodeValue extends NodeValue {
  private static final String[] lookupKeys;
  static {
    String[] decoded = new String[3];
    int count = 0;
    String packed = "W\u00a2\u00d1\u00e3\u00c6<b\u0004Y\u00ac\u00c5\u00f2\u000bP\u00a6\u00d2\u00f4\u00dd:|@\u00aa\u00ce\u00f9";
    int packedLength = "W\u00a2\u00d1\u00e3\u00c6<b\u0004Y\u00ac\u00c5\u00f2\u000bP\u00a6\u00d2\u00f4\u00dd:|@\u00aa\u00ce\u00f9".length();
    char chunkLength = '\u0007';
    int pos = -1;
    while (true) {
      pos++;
      String value = decodeMode(toModeChars(packed.substring(pos, pos + chunkLength)));
      decoded[count++] = value;
      if ((pos += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(pos);
    }
    lookupKeys = decoded;
  }

  private final ValueMode mode;
  
  /** Create a node value based on a node.
   * 
   * @param node the node that we use to get the info to set up the value 
   */
  public ModeNodeValue(AuthorNode node, ContentFlags contentFlags) throws BadLocationException 
  {
    super(node, contentFlags);
    mode = ValueMode.valueOf(lookupText(lookupKeys[1]).toUpperCase());
  }

  public ValueMode getMode() {
    return mode;
  }
  
  public String getCaption() {
    return lookupText(lookupKeys[0]);
  }
  
  public String getDescription() {
    return lookupText(lookupKeys[2]);
  }
  private static char[] toModeChars(String str){
    char[] chars = str.toCharArray();
  if ( chars.length < 2) chars[0] ^= 0xC;
  return chars;
}
private static String decodeMode(char[] chars) {
  int length = chars.length;
  for(int i=0; length> i; ++i) {
int mask;
  switch(i % 7){
  case 0: mask=(char)0x34;break;
  case 1:mask=(char)0xc3;break;
  case 2:mask=(char)0xa1;break;
  case 3:mask=(char)0x97;break;
  case 4:mask=(char)0xaf;break;
  case 5:mask=(char)0x53;break;
    default: mask=(char)0xc;
}
    chars[i] ^= mask;
  }
  return new String(chars).intern();
}
}
