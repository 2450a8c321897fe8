/* Stands in for Oxygen XML Editor (the host, not its API): the Author page, a plain view of the document
 * model: its text (no tags) with the highlights painted, each element and processing instruction styled by
 * the registered styles filters (display "none" hides it, visibility "hidden" hides a processing
 * instruction's own text), and the form controls a filter puts in Styles.KEY_MIXED_CONTENT shown where
 * they belong: drawn by their renderer, edited on a click by their editor. */
package ro.sync.exml.host;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import ro.sync.ecss.css.EditorContent;
import ro.sync.ecss.css.StaticContent;
import ro.sync.ecss.css.Styles;
import ro.sync.ecss.extensions.api.AuthorAccess;
import ro.sync.ecss.extensions.api.AuthorDocumentController;
import ro.sync.ecss.extensions.api.StylesFilter;
import ro.sync.ecss.extensions.api.editor.AbstractInplaceEditor;
import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.editor.EditingEvent;
import ro.sync.ecss.extensions.api.editor.InplaceEditingListener;
import ro.sync.ecss.extensions.api.editor.InplaceRendererAdapter;
import ro.sync.ecss.extensions.api.editor.RendererLayoutInfo;
import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.view.graphics.Color;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;

public class AuthorPage implements WSAuthorEditorPage, AuthorAccess {
  private static final Map<String, ClassLoader> loaders = new HashMap<String, ClassLoader>();
  final Editor editor;
  AuthorModel model;
  final JTextPane pane = new JTextPane();
  private boolean refreshQueued;

  AuthorPage(Editor editor, AuthorModel model) {
    this.editor = editor;
    pane.setEditable(false);
    setModel(model);
  }

  void setModel(AuthorModel model) {
    this.model = model;
    model.onChange = new Runnable() {
      public void run() {
        queueRefresh();
      }
    };
    refresh();
  }

  public AuthorDocumentController getDocumentController() { return model; }
  public AuthorHighlighter getHighlighter() { return model.highlights; }

  /** Redraws the view after the current event, once however many changes come before. */
  void queueRefresh() {
    if (model.edited) editor.setModified(true);
    if (refreshQueued) return;
    refreshQueued = true;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        refresh();
      }
    });
  }

  public void refresh() {
    refreshQueued = false;
    model.edited = false;
    Point scroll = pane.getParent() != null ? pane.getVisibleRect().getLocation() : null;
    DefaultStyledDocument doc = new DefaultStyledDocument();
    try {
      render(model.document, null, doc);
    } catch (BadLocationException e) {
      e.printStackTrace();
    }
    pane.setDocument(doc);
    if (scroll != null) {
      final Point to = scroll;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          pane.scrollRectToVisible(new java.awt.Rectangle(to, pane.getVisibleRect().getSize()));
        }
      });
    }
  }

  private Styles styles(AuthorNode node) {
    // Styles start empty here and only the registered filters set them, whereas in Oxygen a filter
    // receives the styles already computed from the CSS.
    Styles styles = new Styles();
    for (StylesFilter f : editor.workspace.stylesFilters) {
      styles = f.filter(styles, node);
    }
    return styles;
  }

  private void render(AuthorModel.Node n, java.awt.Color bg, DefaultStyledDocument doc) throws BadLocationException {
    if (n.type == AuthorNode.NODE_TYPE_TEXT) {
      for (int i = 0, j; i < n.text.length(); i = j) {
        java.awt.Color c = highlightAt(n.start + i, bg);
        for (j = i + 1; j < n.text.length() && String.valueOf(c).equals(String.valueOf(highlightAt(n.start + j, bg))); j++) {
        }
        SimpleAttributeSet a = new SimpleAttributeSet();
        if (c != null) StyleConstants.setBackground(a, c);
        doc.insertString(doc.getLength(), n.text.substring(i, j), a);
      }
      return;
    }
    // Of the filtered styles only display, visibility, background colour and mixed content take
    // effect in this stub; Oxygen also applies fonts, foreground colours, margins and the other
    // properties.
    Styles st = n == model.document ? new Styles() : styles(n);
    if ("none".equals(st.getDisplay())) return;
    if (st.getProperty(Styles.KEY_BACKGROUND_COLOR) instanceof Color) bg = awt((Color) st.getProperty(Styles.KEY_BACKGROUND_COLOR));
    if (n != model.document) pseudo(n, "before", doc);
    controls(n, st, doc);
    if (n instanceof AuthorModel.Parent) {
      for (AuthorNode c : ((AuthorModel.Parent) n).children) {
        render((AuthorModel.Node) c, bg, doc);
      }
    } else if (!"hidden".equals(String.valueOf(st.getProperty(Styles.KEY_VISIBITY)))) {
      SimpleAttributeSet a = new SimpleAttributeSet();
      StyleConstants.setForeground(a, java.awt.Color.GRAY);
      StyleConstants.setItalic(a, true);
      boolean pi = n.type == AuthorNode.NODE_TYPE_PI;
      doc.insertString(doc.getLength(), (pi ? "<?" : "<!--") + n.text + (pi ? "?>" : "-->"), a);
    }
    if (n != model.document) pseudo(n, "after", doc);
  }

  private void pseudo(AuthorModel.Node n, String name, DefaultStyledDocument doc) throws BadLocationException {
    AuthorModel.Pseudo p = new AuthorModel.Pseudo(name, n);
    Styles st = styles(p);
    if (!"none".equals(st.getDisplay())) controls(p, st, doc);
  }

  private void controls(AuthorModel.Node n, Styles st, DefaultStyledDocument doc) throws BadLocationException {
    if (st.getMixedContent() == null || !(n instanceof AuthorElement)) return;
    // Only the form controls among the mixed content are shown; plain static text in it is
    // dropped, which Oxygen would display.
    for (StaticContent sc : st.getMixedContent()) {
      if (sc instanceof EditorContent) {
        SimpleAttributeSet a = new SimpleAttributeSet();
        StyleConstants.setComponent(a, new FormControl(new AuthorInplaceContext(this, (AuthorElement) n,
            ((EditorContent) sc).getProperties())));
        doc.insertString(doc.getLength(), " ", a);
      }
    }
  }

  private java.awt.Color highlightAt(int offset, java.awt.Color bg) {
    java.awt.Color c = bg;
    for (AuthorModel.HighlightImpl h : model.highlights.list) {
      if (h.start <= offset && offset <= h.end && h.painter != null && h.painter.getPaintColor() != null) {
        c = awt(h.painter.getPaintColor());
      }
    }
    return c;
  }

  private static java.awt.Color awt(Color c) {
    return new java.awt.Color(c.getRed(), c.getGreen(), c.getBlue());
  }

  /** Loads a form control's class from its "classpath" (URLs joined by commas), beside the styles filter's. */
  private Object create(Map<String, Object> props, String key) throws Exception {
    String cp = (String) props.get("classpath");
    ClassLoader parent = editor.workspace.stylesFilters.get(0).getClass().getClassLoader();
    ClassLoader loader = loaders.get(cp + parent);
    if (loader == null) {
      String[] parts = cp == null || cp.length() == 0 ? new String[0] : cp.split(",");
      URL[] urls = new URL[parts.length];
      for (int i = 0; i < parts.length; i++) {
        urls[i] = new URL(parts[i].trim());
      }
      loader = new URLClassLoader(urls, parent);
      loaders.put(cp + parent, loader);
    }
    return Class.forName((String) props.get(key), true, loader).newInstance();
  }

  /** One form control in the text: drawn by its renderer; a click starts its editor. */
  private class FormControl extends JComponent implements InplaceEditingListener {
    private final AuthorInplaceContext context;
    private final CellRendererPane rendererPane = new CellRendererPane();
    private InplaceRendererAdapter renderer;
    private Popup popup;

    FormControl(AuthorInplaceContext context) {
      this.context = context;
      add(rendererPane);
      Dimension size = new Dimension(16, 16);
      try {
        renderer = (InplaceRendererAdapter) create(context.getArguments(), "rendererClassName");
        RendererLayoutInfo info = renderer.getRenderingInfo(context);
        if (info != null) {
          size = new Dimension(info.getSize().width, info.getSize().height);
          setAlignmentY((float) info.getBaseline() / size.height);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      setPreferredSize(size);
      setMaximumSize(size);
      ToolTipManager.sharedInstance().registerComponent(this);
      addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          edit(e.getPoint());
        }
      });
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
      Object c = renderer == null ? null : renderer.getRendererComponent(context);
      if (c instanceof Component) rendererPane.paintComponent(g, (Component) c, this, 0, 0, getWidth(), getHeight(), true);
    }

    @Override
    public String getToolTipText(MouseEvent e) {
      return renderer == null ? null : renderer.getTooltipText(context, e.getX(), e.getY());
    }

    void edit(Point at) {
      try {
        AbstractInplaceEditor ed = (AbstractInplaceEditor) create(context.getArguments(), "swingEditorClassName");
        ed.addEditingListener(this);
        Point screen = getLocationOnScreen();
        Object c = ed.getEditorComponent(context, new ro.sync.exml.view.graphics.Rectangle(screen.x, screen.y,
            getWidth(), getHeight()), new ro.sync.exml.view.graphics.Point(at.x, at.y));
        if (c instanceof JPopupMenu) {
          ((JPopupMenu) c).show(this, at.x, at.y);
        } else if (c instanceof Component) {
          ((Component) c).setPreferredSize(getSize());
          popup = PopupFactory.getSharedInstance().getPopup(this, (Component) c, screen.x, screen.y);
          popup.show();
          if (c instanceof AbstractButton) ((AbstractButton) c).doClick();
        }
      } catch (Exception e) {
        editor.workspace.showErrorMessage("Cannot start the form control's editor: " + e);
      }
    }

    public void editingStopped(EditingEvent event) {
      editingCanceled();
    }

    public void editingCanceled() {
      if (popup != null) popup.hide();
      popup = null;
      queueRefresh();
    }
  }
}
