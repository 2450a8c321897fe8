package com.lorsatia.oxygen_plugin.merge.operations;

/**
 * Interface to convert pseudo attribute and pseudo content values to and
 * from Strings.
 */
public interface ValueConverter<PseudoAttributeType, PseudoContentType> {
  /**
   * The stringTo methods take the XML form; OptionSet escapes text before calling stringToContent.
   */
  public String attributeToString(PseudoAttributeType value);
  public PseudoAttributeType stringToAttribute(String xmlString);
  public String contentToString(PseudoContentType value);
  public PseudoContentType stringToContent(String xmlString);
}
