package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.merge.operations.ValueConverter;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

final class DomConverterImpl implements ValueConverter<String, DOMResult> {
  private static final Transformer parseTransformer;
  private static final Transformer serializeDomTransformer;
  private static final Transformer serializeTransformer;
  private static final String[] strings;
  private DOMResult lastResult;

  DomConverterImpl() {}
  
  // Unpacks the encoded string table, then creates the transformers
  static {
    String[] decoded = new String[5];
    int count = 0;
    String packed = "\u00eb\u00a4c\u008b\u00bc\u00de\u00b5\u00cb\u00aac\u0093\u00b6\u00d8\u00e1\u0088\u00b1e\u0080\u00f3\u00d9\u00e1\u00c7\u00b7h\u0081\u00f3\u00c5\u00e5\u00dc\u00acb\u008b\r\u00db\u00a0\u007f\u008c\u00b2\u00c6\u00fc\u00d2\u00a0#\u009d\u00a0\u00c6\u0008\u00cb\u00aa}\u009c\u00fd\u00d2\u00e6\u00c4";
    int packedLength = "\u00eb\u00a4c\u008b\u00bc\u00de\u00b5\u00cb\u00aac\u0093\u00b6\u00d8\u00e1\u0088\u00b1e\u0080\u00f3\u00d9\u00e1\u00c7\u00b7h\u0081\u00f3\u00c5\u00e5\u00dc\u00acb\u008b\r\u00db\u00a0\u007f\u008c\u00b2\u00c6\u00fc\u00d2\u00a0#\u009d\u00a0\u00c6\u0008\u00cb\u00aa}\u009c\u00fd\u00d2\u00e6\u00c4"
        .length();
    char chunkLength = ' ';
    int offset = -1;
    outer: while (true) {
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        String value = decode(prepare(chunk));
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              break;
            }
            break outer;
          default:
            decoded[count++] = value;
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              continue outer;
            }
            packed = "\u00db\u00b1b\u0097\u00b6\u00ce\u00b8\u00c7\u00b5y\u008c\u00bc\u00c4\u0009\u00d8\u00a4\u007f\u0096\u00b6\u0084\u00ed\u00db\u00a9";
            packedLength = "\u00db\u00b1b\u0097\u00b6\u00ce\u00b8\u00c7\u00b5y\u008c\u00bc\u00c4\u0009\u00d8\u00a4\u007f\u0096\u00b6\u0084\u00ed\u00db\u00a9"
                .length();
            chunkLength = '\r';
            offset = -1;
            break;
        }
        offset++;
        chunk = packed.substring(offset, offset + chunkLength);
        stage = 0;
      }
    }
    strings = decoded;
    String[] table = strings;
    parseTransformer = ChooserFactory.createTransformer(table[4]);
    serializeDomTransformer = ChooserFactory.createTransformer(table[2]);
    serializeTransformer = ChooserFactory.createTransformer(table[1]);
  }
  
  public String attributeToString(String string) { return string; }
  
  public String stringToAttribute(String string) {
    return string;
  }
  
  public synchronized String contentToString(DOMResult domResult) {
    StringWriter strWriter = new StringWriter();
    DOMResult tempResult = new DOMResult();
    StreamResult streamResult = new StreamResult(strWriter);
    serializeDomTransformer.reset();
    serializeTransformer.reset();
    try {
      serializeDomTransformer.transform(new DOMSource(domResult.getNode()), tempResult);
      serializeTransformer.transform(new DOMSource(tempResult.getNode()), streamResult);
    }
    catch (TransformerException e) {
      e.printStackTrace();
      throw new RuntimeException(strings[0], e);
    }
    return strWriter.toString();
  }
  
  @Override
  public synchronized DOMResult stringToContent(String str) {
    StreamSource streamSource = new StreamSource();
    streamSource.setReader(new StringReader(str));
    streamSource.setSystemId(strings[3]);
    lastResult = new DOMResult();
    parseTransformer.reset();
    try {
      parseTransformer.transform(streamSource, lastResult);
    }
    catch (TransformerException e) {
      e.printStackTrace();
      throw new RuntimeException(strings[0], e);
    }
    return lastResult;
  }

  private static char[] prepare(String value) {
    char[] chars = value.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x95;
    }
    return chars;
  }

  // XOR-decodes a string constant with a repeating 7-value key
  private static String decode(char[] chars) {
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      char c = chars[i];
      int key;
      switch (i % 7) {
        case 0:
          key = 168;
          break;
        case 1:
          key = 197;
          break;
        case 2:
          key = 13;
          break;
        case 3:
          key = 229;
          break;
        case 4:
          key = 211;
          break;
        case 5:
          key = 170;
          break;
        default:
          key = 149;
          break;
      }
      chars[i] = (char) (c ^ key);
    }
    return new String(chars).intern();
  }
}
