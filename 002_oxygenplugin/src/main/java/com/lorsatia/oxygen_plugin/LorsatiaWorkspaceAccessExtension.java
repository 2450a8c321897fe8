package com.lorsatia.oxygen_plugin;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.xml.transform.TransformerException;

import ro.sync.exml.plugin.workspace.WorkspaceAccessPluginExtension;
import ro.sync.exml.workspace.api.PluginWorkspace;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

import com.lorsatia.oxygen_plugin.compare.dialog.CompareDialog;
import com.lorsatia.oxygen_plugin.compare.dialog.ProductsDialog;
import com.lorsatia.oxygen_plugin.compare.loading.ProductJar;
import com.lorsatia.oxygen_plugin.compare.loading.ProductSet;
import com.lorsatia.oxygen_plugin.compare.loading.CompareRequest;
import com.lorsatia.oxygen_plugin.files.SummaryDialog;
import com.lorsatia.oxygen_plugin.util.FileOrUrl;
import com.lorsatia.oxygen_plugin.util.ErrorReporter;
import com.lorsatia.oxygen_plugin.util.InstallLocation;
import com.lorsatia.oxygen_plugin.merge.MergePiEditorChangeListener;
import com.lorsatia.oxygen_plugin.merge.doctype.TransformPipeline;
import com.lorsatia.oxygen_plugin.ui.ButtonToolbar;
import com.lorsatia.oxygen_plugin.ui.WorkspaceMenuBuilder;

/**
 * The plug-in's start in the workspace: the LorsaTia menu and toolbar (compare with each
 * pipeline of each known product, manage the products, open the current document for merging,
 * About) and the editor listener and styles filter of the merge view.
 */
public class LorsatiaWorkspaceAccessExtension implements WorkspaceAccessPluginExtension {

  /**
   * Runs once at startup and adds every menu item and toolbar button before the toolbar is
   * installed.
   */
  @Override
  public void applicationStarted(final StandalonePluginWorkspace ws) {
    // The parent frame is cast to JFrame because the dialogs opened by these actions need it as
    // their owner.
    final JFrame frame = (JFrame) ws.getParentFrame();
    final ProductSet relations = new ProductSet(ws.getOptionsStorage(), InstallLocation.instance.getParentDirectory());
    final WorkspaceMenuBuilder menu = new WorkspaceMenuBuilder(ws);
    final ButtonToolbar toolbar = new ButtonToolbar();

    // Each product gets one submenu, and each of its pipelines gets a menu item and a toolbar
    // button; a product with no pipelines adds nothing.
    for (ProductJar change : relations) {
      final CompareRequest request = new CompareRequest(change);
      for (final String pipelineKey : request.getPipelineNames()) {
        // request and pipelineKey are captured per iteration, so each action opens the dialog for
        // its own pipeline.
        Action compare = new AbstractAction() {
          @Override
          public void actionPerformed(ActionEvent e) {
            CompareDialog.show(frame, ws, request, pipelineKey);
          }
        };
        menu.addListenerItemToSubmenu(compare, pipelineKey, change.getDisplayName());
        toolbar.addActionButton(compare, "compare.png", request.getTitle(pipelineKey));
      }
    }
    menu.addSeparator();

    Action products = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Works on the same ProductSet built at startup, not on a fresh copy.
        new ProductsDialog(frame, relations, ws);
      }
    };
    menu.addAction(products, "Products...");
    toolbar.addActionButton(products, "products.png", "Manage the LorsaTia Compare products");

    Action merge = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        WSEditor editor = ws.getCurrentEditorAccess(PluginWorkspace.MAIN_EDITING_AREA);
        // Does nothing when no editor is open in the main area; transform failures are reported to
        // the user instead of thrown.
        if (editor != null) {
          try {
            new TransformPipeline(ws).transform(new FileOrUrl(editor.getEditorLocation()));
          } catch (TransformerException ex) {
            new ErrorReporter().show(ws, ex);
          }
        }
      }
    };
    menu.addAction(merge, "Merge View");
    toolbar.addActionButton(merge, "merge.png", "Open the current document in the merge view");

    Action about = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        SummaryDialog.showDialog(frame);
      }
    };
    menu.addAction(about, "About...");
    toolbar.addActionButton(about, "about.png", "About LorsaTia Compare");
    // Must follow all addActionButton calls.
    toolbar.installToolbar(ws);

    // The listener and the styles filter are enabled only after the menu and toolbar exist.
    ws.addEditorChangeListener(new MergePiEditorChangeListener(ws), PluginWorkspace.MAIN_EDITING_AREA);
    LorsatiaStylesFilterExtension.setEnableFilter(true);
  }

  @Override
  public boolean applicationClosing() {
    // Never vetoes closing.
    return true;
  }
}
