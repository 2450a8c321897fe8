/* Stands in for the Oxygen XML Editor SDK (not the real API): one highlighted range of an Author document. */
package ro.sync.ecss.extensions.api.highlights;

public interface Highlight {
  int getStartOffset();

  int getEndOffset();

  HighlightPainter getPainter();

  Object getAdditionalData();
}
