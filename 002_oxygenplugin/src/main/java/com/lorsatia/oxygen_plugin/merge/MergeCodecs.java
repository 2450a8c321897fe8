package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.merge.operations.ValueConverter;

import javax.xml.transform.dom.DOMResult;

/**
 * The codecs of stored content: instructions escaped in an XML fragment, and XML documents.
 */
final class MergeCodecs {
  @SuppressWarnings("unchecked")
  static final ValueConverter<String, String> simplePiCodec = new PatternCodec();
  /**
   * These are shared static instances; MergeOption turns DOM content into XML text through
   * xmlDomCodec.
   */
  static final ValueConverter<String, DOMResult> xmlDomCodec = new DomConverterImpl();
}
