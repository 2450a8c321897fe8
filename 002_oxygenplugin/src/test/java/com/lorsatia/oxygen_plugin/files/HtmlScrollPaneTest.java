package com.lorsatia.oxygen_plugin.files;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import org.junit.Test;

public class HtmlScrollPaneTest {

  /** The About dialog's text is sized to its pane's width less the scroll bar's room, before any layout. */
  @Test
  public void textIsSizedToThePaneWidth() {
    HtmlScrollPane pane = new HtmlScrollPane("<html>Name LorsaTia</html>", new Dimension(500, 280));
    // 500 wide less 50 of room for the scroll bar gives 450.
    assertEquals(450, pane.getViewport().getView().getPreferredSize().width);
  }
}
