package com.lorsatia.oxygen_plugin.merge;

/**
 * Holds the flag that the HTML scroll pane reads (nonzero: it flips FileNode.showOnOpen); normally 0.
 */
public class ScrollPaneFlag {
  /**
   * Public and static, so one write changes the value for every reader in the program.
   */
  public static int toggle = 0;
}
