/* Stands in for the Oxygen XML Editor SDK (not the real API): the problems one validation found. */
package ro.sync.exml.workspace.api.editor.validation;

import java.util.List;

import ro.sync.document.DocumentPositionedInfo;

public class ValidationProblems {
  private final List<DocumentPositionedInfo> problemsList;

  public ValidationProblems(List<DocumentPositionedInfo> problemsList) {
    this.problemsList = problemsList;
  }

  public List<DocumentPositionedInfo> getProblemsList() {
    return problemsList;
  }
}
