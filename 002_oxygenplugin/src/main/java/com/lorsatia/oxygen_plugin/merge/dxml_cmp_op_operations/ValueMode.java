package com.lorsatia.oxygen_plugin.merge.dxml_cmp_op_operations;

import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.view.graphics.Color;

/**
 * The mode of a change group (its pseudo-attribute "mode", upper-cased), which gives its colour.
 */
public enum ValueMode {
  ADD(200, 240, 200),
  DELETE(245, 200, 200),
  CHANGE(245, 240, 180),
  CONFLICT(245, 215, 170);

  private final int red;
  private final int green;
  private final int blue;

  private ValueMode(int red, int green, int blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  /**
   * @param node the start instruction of the group
   * @return the colour of the group's mode
   */
  public Color getColor(AuthorNode node) {
    return new Color(red, green, blue);
  }
}
