/* Stands in for the Oxygen XML Editor SDK (not the real API): what a form control's renderer and editor are given: the Author access, the element and the control's arguments. */
package ro.sync.ecss.extensions.api.editor;

import java.util.Map;

import ro.sync.ecss.extensions.api.AuthorAccess;
import ro.sync.ecss.extensions.api.node.AuthorElement;

public class AuthorInplaceContext {
  private final AuthorAccess authorAccess;
  private final AuthorElement elem;
  private final Map<String, Object> arguments;

  public AuthorInplaceContext(AuthorAccess authorAccess, AuthorElement elem, Map<String, Object> arguments) {
    this.authorAccess = authorAccess;
    this.elem = elem;
    this.arguments = arguments;
  }

  public AuthorAccess getAuthorAccess() {
    return authorAccess;
  }

  /** The element whose form control is rendered or edited. */
  public AuthorElement getElem() {
    return elem;
  }

  /** The form control's properties, as the styles filter gave them. */
  public Map<String, Object> getArguments() {
    return arguments;
  }
}
