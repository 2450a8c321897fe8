package com.lorsatia.oxygen_plugin.merge.operations;

import com.lorsatia.oxygen_plugin.merge.ChooserFactory;
import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.FilteredNodes;

import java.util.Iterator;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.node.AuthorNode;

/**
 * A change group for content that only some versions have. No option is enabled while the insert is
 * unresolved; choosing an option enables it and puts its stored content (the text, or nothing) live.
 */
public class InsertChange extends OperationGroup<InsertOptionValue> {

  public InsertChange(AuthorNode pi, ContentFlags contentFlags) throws BadLocationException {
    super(pi, contentFlags);
  }

  @Override
  public void applyEdit(String id, AuthorDocumentController controller) throws BadLocationException, AuthorOperationException {
    InsertOptionValue chosen = findByName(id);
    InsertOptionValue current = findFirstMatch();
    // An unknown name, or the option that is already enabled, leaves the document untouched.
    if (chosen == null || chosen == current) {
      return;
    }
    // the live content goes to the current option, or is dropped while the insert is unresolved
    FilteredNodes fn = new FilteredNodes(findTargetNodes(controller), ChooserFactory.nodeFilter);
    String text = readText(fn);
    Iterator<AuthorNode> it = fn.iterator();
    while (it.hasNext()) {
      controller.deleteNode(it.next());
    }
    if (current != null) {
      current.setEnabled(false, controller);
      current.replaceWithKey(text, controller);
    }
    // replaceContent writes at the first enabled item, so current must be disabled and chosen
    // enabled before it runs.
    chosen.setEnabled(true, controller);
    // An option with no stored content leaves the place empty.
    if (chosen.getValue() != null) {
      replaceContent(chosen.getValue().getText(), controller);
    }
    // Once live, the chosen option's stored copy is cleared.
    chosen.replaceWith(null, controller);
  }

  @Override
  public String readContent(AuthorDocumentController controller) throws AuthorOperationException, BadLocationException {
    return readText(new FilteredNodes(findTargetNodes(controller), ChooserFactory.nodeFilter));
  }

  @Override
  protected InsertOptionValue createItem(NodeValue npi) {
    return new InsertOptionValue(npi);
  }

  private AuthorNode[] findTargetNodes(AuthorDocumentController controller) throws AuthorOperationException {
    return controller.findNodesByXPath(NodeDeleteOperation.nodeXPath, getNode(), false, false, true, true);
  }
}
