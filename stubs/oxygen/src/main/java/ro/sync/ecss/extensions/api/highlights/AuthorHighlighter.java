/* Stands in for the Oxygen XML Editor SDK (not the real API): the highlights of an Author page. */
package ro.sync.ecss.extensions.api.highlights;

import javax.swing.text.BadLocationException;

public interface AuthorHighlighter {
  /** Adds a highlight over [start, end]; throws if the range is outside the document. */
  Object addHighlight(int startOffset, int endOffset, HighlightPainter painter, Object additionalData)
      throws BadLocationException;

  void removeHighlight(Highlight highlight);

  Highlight[] getHighlights();
}
