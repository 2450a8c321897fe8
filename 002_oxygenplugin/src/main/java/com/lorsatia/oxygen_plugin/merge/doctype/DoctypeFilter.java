/*
 * Reads only a document's DOCTYPE declaration by standing between a caller and a parent SAX
 * reader. Each parse first registers this filter as the parent's lexical handler and clears the
 * three stored DOCTYPE fields. `startDTD` records the name, public ID and system ID, then throws
 * `StopParseException`. `startElement` throws it as well, so parsing always ends before the body
 * is read. The caller catches that exception and reads the getters, which return null when no
 * DOCTYPE came before the root element.
 */
package com.lorsatia.oxygen_plugin.merge.doctype;

import com.lorsatia.oxygen_plugin.merge.operations.AbstractNodeValue;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.XMLFilterImpl;

public class DoctypeFilter extends XMLFilterImpl implements LexicalHandler, OutputOptions {

  /**
   * Property name under which this filter registers as the parent's lexical handler. It is set
   * from the first decoded entry in the static initializer, so it is ready before any parse.
   */
  private static final String lexicalPropertyName;

  private String doctypeName;
  private String publicId;
  private String systemId;
  
  /**
   * Runs before each parse, so a document without a DOCTYPE never reports the previous document's
   * values.
   */
  private void clearDoctype() {
    doctypeName = null;
    publicId = null;
    systemId = null;
  }

  @Override
  public void startDTD(String name, String publicId, String systemId) throws SAXException {
    this.doctypeName = name;
    this.publicId = publicId;
    this.systemId = systemId;
    // The fields are assigned before the throw, so a caller that catches `StopParseException` can
    // still read them.
    throw new StopParseException();
  }

  @Override
  public String getDoctypeName() {
    return this.doctypeName;
  } 

  @Override
  public String getDoctypePublic() {
    return this.publicId;
  } 

  @Override
  public String getDoctypeSystem() {
    return this.systemId;
  } 

  /**
   * Capturing the DOCTYPE needs none of these lexical events, so they are ignored.
   */
  @Override
  public void comment(char[] ch, int start, int length) throws SAXException {} 
  @Override
  public void endCDATA() throws SAXException {} 
  @Override
  public void endDTD() throws SAXException {} 
  @Override
  public void endEntity(String name) throws SAXException {} 
  @Override
  public void startCDATA() throws SAXException {} 
  @Override
  public void startEntity(String name) throws SAXException {} 

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
    // The root element ends the prolog, so there can be no DOCTYPE after it and the parse stops
    // here too.
    throw new StopParseException();
  }

  @Override
  public void parse(InputSource input) throws IOException, SAXException {
    XMLReader parent = getParent();
    if (parent == null) {
      throw new UnsupportedOperationException(decodedStrings[1]);
    }
    // The parent's entity resolver is copied first because `XMLFilterImpl`'s `parse` installs this
    // filter as the parent's resolver. The parent's own resolver then stays in effect for DTD
    // lookups.
    attachLexicalHandler(parent);
    clearDoctype();
    setEntityResolver(parent.getEntityResolver());
    super.parse(input);
  }

  @Override
  public void parse(String systemId) throws SAXException, IOException {
    int count = StopParseException.nestingCount;
    XMLReader parent = getParent();
    if (parent == null) {
      throw new UnsupportedOperationException(decodedStrings[1]);
    }
    try {
    attachLexicalHandler(parent);
    clearDoctype();
    setEntityResolver(parent.getEntityResolver());
    super.parse(systemId);
    if (AbstractNodeValue.counter != 0) { StopParseException.nestingCount = count + 1; }
    } catch (SAXException e) {
      throw e;
    }
  }

  /**
   * If the parent rejects the property, the failure is swallowed. `startDTD` is then never called,
   * so the getters stay null and only `startElement` stops the parse.
   */
  protected void attachLexicalHandler(XMLReader parent) {
    try {
      parent.setProperty(lexicalPropertyName, this);
    } catch (SAXNotRecognizedException e) {
     /* nop */
    } catch (SAXNotSupportedException e) {
     /* nop */
    }
  }

  private static final String[] decodedStrings;

  static {
    // Splits the encoded text into chunks. Each chunk after the first is preceded by one char that
    // gives its length. With '-' (45), the first chunk is positions 0–44. Position 45 then holds
    // the next length, and that chunk starts at 46.
    String[] strings = new String[2];
    int count = 0;
    String encoded = "d\u00bd\u0089n\u00f6\u0018\u00cft\u00a4\u00910\u00a3E\u0087#\u00ba\u009cf\u00e3G\u0092c\u00b9\u0098l\u00b8^\u0085\u007f\u00e6\u0091{\u00b4^\u0083m\u00a5\u00d0v\u00adY\u0084`\u00ac\u008f&H\u00a6\u009ej\u00b5G\u0085J\u00a0\u0091j\u00a9E\u00c0b\u00ac\u0098z\u00bf\u0017\u0081,\u00b9\u009cl\u00a9Y\u0094,\u0091\u00b0R\u009eR\u0081h\u00ac\u008f";
    int length = "d\u00bd\u0089n\u00f6\u0018\u00cft\u00a4\u00910\u00a3E\u0087#\u00ba\u009cf\u00e3G\u0092c\u00b9\u0098l\u00b8^\u0085\u007f\u00e6\u0091{\u00b4^\u0083m\u00a5\u00d0v\u00adY\u0084`\u00ac\u008f&H\u00a6\u009ej\u00b5G\u0085J\u00a0\u0091j\u00a9E\u00c0b\u00ac\u0098z\u00bf\u0017\u0081,\u00b9\u009cl\u00a9Y\u0094,\u0091\u00b0R\u009eR\u0081h\u00ac\u008f"
        .length();
    char chunkLength = '-';
    int pos = -1;
    while (true) {
      pos++;
      strings[count++] = toXorChars(xorDecode(encoded.substring(pos, pos + chunkLength)));
      if ((pos += chunkLength) >= length) {
        break;
      }
      chunkLength = encoded.charAt(pos);
    }
    decodedStrings = strings;
    lexicalPropertyName = decodedStrings[0];
  }

  private static char[] xorDecode(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      // Single-character chunks get one extra XOR before the cyclic key.
      chars[0] ^= 0xe0;
    }
    return chars;
  }

  private static String toXorChars(char[] chars) {
    // Each char is XORed with a key that repeats every 7 positions. The result is interned.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 201;
          break;
        case 2:
          key = 253;
          break;
        case 3:
          key = 30;
          break;
        case 4:
          key = 204;
          break;
        case 5:
          key = 55;
          break;
        default:
          key = 224;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
