package com.lorsatia.oxygen_plugin.merge.operations;

import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.view.graphics.Color;

import com.lorsatia.oxygen_plugin.util.PluginConstants;

/**
 * The mode of a change group (its pseudo-attribute "mode", upper-cased), which gives its colour.
 */
public enum ValueMode {
  ADD(PluginConstants.EXML_LIGHT_GREEN),
  DELETE(PluginConstants.EXML_PINK),
  CHANGE(PluginConstants.EXML_BEIGE),
  CONFLICT(PluginConstants.EXML_LAVENDER);

  private final Color color;

  private ValueMode(Color color) {
    this.color = color;
  }

  /**
   * @param node the start instruction of the group
   * @return the colour of the group's mode
   */
  public Color getColor(AuthorNode node) {
    // The node is ignored: the colour depends only on the constant.
    return color;
  }
}
