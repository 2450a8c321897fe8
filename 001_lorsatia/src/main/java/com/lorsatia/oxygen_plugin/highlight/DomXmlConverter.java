/*
 * Turns XML text into a DOM and back through three shared Transformer instances built once in the
 * static initializer. stringToContent parses a string into a fresh DOMResult and keeps it as
 * lastResult. serialize runs a DOM through the normalizing transformer and then the writing one to
 * produce text. Each TransformerException is printed and rethrown unchecked.
 */
package com.lorsatia.oxygen_plugin.highlight;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import com.lorsatia.settings.PseudoConverter;

final class DomXmlConverter implements PseudoConverter {

  /**
   * These are static, so every instance shares the same three objects, while the synchronized
   * methods lock only on their own instance.
   */
  private static final Transformer parseTransformer, normalizeTransformer, writeTransformer;

  private DOMResult lastResult;

  /**
   * strings[0] is the message for wrapped transform failures; strings[1] is the system id given to
   * parsed input.
   */
  private static final String[] strings = new String[] {
      xorDecode(toCharArray("")),
      xorDecode(toCharArray(""))};

  static {
    parseTransformer = ActionType.newTransformer(xorDecode(toCharArray("")));
    normalizeTransformer = ActionType.newTransformer(xorDecode(toCharArray("")));
    writeTransformer = ActionType.newTransformer(xorDecode(toCharArray("")));
  }

  public String identity(final String str) {
    return str;
  }

  public String identityCopy(final String str) {
    return str;
  }

  public synchronized String serialize(final DOMResult domResult) {
    StreamResult sr;
    StringWriter str;
    str = new StringWriter();
    sr = new StreamResult(str);

    // The normalized tree goes into an intermediate DOMResult, so the writing step reads that node
    // rather than the caller's.
    final DOMResult normalizedDom = new DOMResult();

    // reset clears any parameters left on the shared transformers by an earlier call.
    normalizeTransformer.reset();
    writeTransformer.reset();
    try {
      normalizeTransformer.transform(new DOMSource(domResult.getNode()), normalizedDom);
      writeTransformer.transform(new DOMSource(normalizedDom.getNode()), sr);
    } catch (TransformerException te) {
      te.printStackTrace();
      throw new RuntimeException(strings[0], te);
    }
    return str.toString();
  }

  public synchronized DOMResult stringToContent(final String str) {
    final StreamSource ss = new StreamSource();
    ss.setReader(new StringReader(str));
    ss.setSystemId(strings[1]);
    // This field is overwritten on each call, so it holds only the most recent parse result.
    lastResult = new DOMResult();
    parseTransformer.reset();
    try {
      parseTransformer.transform(ss, lastResult);
    } catch (TransformerException te) {
      te.printStackTrace();
      throw new RuntimeException(strings[0], te);
    }
    return lastResult;
  }

  private DomXmlConverter() {
  }

  // Single-character strings get an extra xor on their only character.
  private static char[] toCharArray(final String str) {
    final char[] chars = str.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 24;
    }
    return chars;
  }

  // Decodes in place with a five-value repeating xor key.
  private static String xorDecode(char[] chars) {
    final int[] key = {34, 23, 95, 40, 24};
    for (int i = 0, j = chars.length; i < j; ++i) {
      // The key index wraps every five characters, so position 6 uses key[1], which is 23.
      chars[i] ^= key[i % 5];
    }
    return new String(chars).intern();
  }

  /**
   * The creator argument is ignored, and construction goes through the private no-argument
   * constructor.
   */
  DomXmlConverter(final IdentityStringConverter creator) {
    this();
  }
}
