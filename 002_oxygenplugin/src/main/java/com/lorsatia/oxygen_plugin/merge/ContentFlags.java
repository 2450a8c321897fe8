package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.merge.operations.ValueConverter;

/**
 * How the pseudo-content of a change-group instruction is read: not at all, as plain text, as an
 * XML fragment with escaped instructions, or as an XML document.
 */
public enum ContentFlags {
  /**
   * Each constant builds its converter once, when the enum loads, and every value of that kind
   * shares it.
   */
  NO_CONTENT(new NoContentResultConverter()),
  UNPARSED(new UnparsedResultConverter()),
  SIMPLE_PI(new SimplePiResultConverter()),
  XML_DOM_RESULT(new XmlDomResultConverter());

  /**
   * The field is typed AbstractStringConverter, but getConverter exposes only its ValueConverter
   * view.
   */
  private final AbstractStringConverter converter;

  private ContentFlags(AbstractStringConverter converter) {
    this.converter = converter;
  }

  /** @return the converter of this kind of pseudo-content */
  public ValueConverter<Object, MergeOption> getConverter() {
    return converter;
  }
}
