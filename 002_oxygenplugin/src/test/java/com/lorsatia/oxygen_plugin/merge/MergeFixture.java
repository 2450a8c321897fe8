package com.lorsatia.oxygen_plugin.merge;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Scanner;

import javax.xml.parsers.SAXParserFactory;

import ro.sync.ecss.extensions.api.highlights.AuthorHighlighter;
import ro.sync.ecss.extensions.api.highlights.Highlight;
import ro.sync.ecss.extensions.api.node.ArtificialNode;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.host.AuthorModel;
import ro.sync.exml.workspace.api.PluginWorkspaceProvider;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

/**
 * A document of the Oxygen stand-in's Author model, shown as the current editor of a workspace
 * without windows, for the merge tests.
 */
class MergeFixture {
  static AuthorModel model;
  /** the content of the last editor the code created */
  static String newEditorContent;

  /**
   * All three proxies share one handler, so each returns the same editor, page and current model.
   */
  static final StandalonePluginWorkspace workspace = proxy(StandalonePluginWorkspace.class);
  static final WSEditor editor = proxy(WSEditor.class);
  static final WSAuthorEditorPage page = proxy(WSAuthorEditorPage.class);
  static {
    // Registered once per JVM, when the class loads, so code asking PluginWorkspaceProvider gets
    // this workspace.
    PluginWorkspaceProvider.setPluginWorkspace(workspace);
  }

  static AuthorModel open(String resource) throws Exception {
    InputStream in = MergeFixture.class.getResourceAsStream("/merge/" + resource);
    // "\A" reads the whole stream as one token. An empty resource throws NoSuchElementException.
    model = new AuthorModel(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    return model;
  }

  static AuthorHighlighter highlighter() throws Exception {
    // The highlighter is read through reflection on the model's private field "highlights".
    Field f = AuthorModel.class.getDeclaredField("highlights");
    f.setAccessible(true);
    return (AuthorHighlighter) f.get(model);
  }

  static Highlight[] highlights() throws Exception {
    return highlighter().getHighlights();
  }

  /** the first processing instruction with this target */
  static AuthorNode pi(String target) throws Exception {
    // Indexing [0] throws if no instruction has this target.
    return model.findNodesByXPath("//processing-instruction('" + target + "')", true, true, true)[0];
  }

  static AuthorElement element(String xpath) throws Exception {
    return (AuthorElement) model.findNodesByXPath(xpath, true, true, true)[0];
  }

  /** the document as XML text, on one line */
  static String xml() {
    // Whitespace around line breaks is removed, so indentation does not affect comparisons.
    return model.serializeDocument().replaceAll("\\s*\n\\s*", "");
  }

  /** the "before" pseudo-element that the Author page makes for an instruction */
  static AuthorElement pseudo(final AuthorNode pi) {
    return (AuthorElement) Proxy.newProxyInstance(MergeFixture.class.getClassLoader(),
        new Class<?>[] { AuthorElement.class, ArtificialNode.class }, new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) {
            String n = m.getName();
            return n.equals("getType") ? (Object) 6 : n.equals("getName") ? "before"
                : n.equals("getParent") || n.equals("getWrappedNode") ? pi : empty(m);
          }
        });
  }

  static Object empty(Method m) {
    Class<?> t = m.getReturnType();
    // Unhandled calls answer false, 0 or null. A method returning another primitive type would
    // fail unboxing the null.
    return t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : null;
  }

  @SuppressWarnings("unchecked")
  static <T> T proxy(Class<T> type) {
    return (T) Proxy.newProxyInstance(MergeFixture.class.getClassLoader(), new Class<?>[] { type },
        new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
            String n = m.getName();
            if (n.equals("getCurrentEditorAccess") || n.equals("getEditorAccess")) return editor;
            if (n.equals("getCurrentPage")) return page;
            if (n.equals("getDocumentController")) return model;
            if (n.equals("getHighlighter")) return highlighter();
            // Serialized on each call, so the reader shows the model as it is now.
            if (n.equals("createContentReader")) return new StringReader(model.serializeDocument());
            if (n.equals("getXMLUtilAccess")) return proxy(XMLUtilAccess.class);
            if (n.equals("newNonValidatingXMLReader")) return SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            if (n.equals("createNewEditor")) {
              newEditorContent = (String) args[2];
              return new URL("file:/untitled.xml");
            }
            return empty(m);
          }
        });
  }
}
