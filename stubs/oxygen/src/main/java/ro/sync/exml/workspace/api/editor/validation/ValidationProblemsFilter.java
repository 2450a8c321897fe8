/* Stands in for the Oxygen XML Editor SDK (not the real API): sees and may drop an editor's validation problems before they are shown. */
package ro.sync.exml.workspace.api.editor.validation;

public class ValidationProblemsFilter {
  /** Removes from the problems what should not be shown. */
  public void filterValidationProblems(ValidationProblems validationProblems) {
  }
}
