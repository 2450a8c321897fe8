package com.lorsatia.oxygen_plugin.merge;

import javax.xml.transform.dom.DOMResult;

/**
 * The content stored in a change-group instruction, of one of the kinds of {@link ContentFlags}.
 */
public class MergeOption {
  /**
   * Each constructor sets exactly one of text and content and leaves the other null.
   */
  final ContentFlags kind;
  final String text;
  final DOMResult content;

  public MergeOption(ContentFlags kind, String text) {
    this.kind = kind;
    this.text = text;
    this.content = null;
  }

  public MergeOption(ContentFlags kind, DOMResult content) {
    this.kind = kind;
    this.text = null;
    this.content = content;
  }

  /** @return the content as XML text */
  public String getText() {
    // DOM content wins when present. label() returns only text, so it is null for DOM content.
    return content != null ? MergeCodecs.xmlDomCodec.contentToString(content) : text;
  }

  /** @return the content as a person reads it (an attribute value) */
  public String label() {
    return text;
  }
}
