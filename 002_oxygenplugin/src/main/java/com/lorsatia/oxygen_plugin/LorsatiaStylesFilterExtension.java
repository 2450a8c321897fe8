package com.lorsatia.oxygen_plugin;

import com.lorsatia.oxygen_plugin.merge.ChooserFactory;
import com.lorsatia.oxygen_plugin.merge.ContentFlags;
import com.lorsatia.oxygen_plugin.merge.operations.BooleanNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.InsertChange;
import com.lorsatia.oxygen_plugin.merge.operations.NodeDeleteOperation;
import com.lorsatia.oxygen_plugin.merge.operations.OperationGroup;
import com.lorsatia.oxygen_plugin.merge.operations.PiTextParser;
import com.lorsatia.oxygen_plugin.merge.style.AttributeChooserEditor;
import com.lorsatia.oxygen_plugin.merge.style.AttributeChooserRenderer;
import com.lorsatia.oxygen_plugin.merge.style.ChooserEditor;
import com.lorsatia.oxygen_plugin.merge.style.ChooserRenderer;
import com.lorsatia.oxygen_plugin.merge.style.ChooserSupport;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.BadLocationException;

import ro.sync.ecss.css.EditorContent;
import ro.sync.ecss.css.RelativeLength;
import ro.sync.ecss.css.StaticContent;
import ro.sync.ecss.css.Styles;
import ro.sync.ecss.extensions.api.AuthorOperationException;
import ro.sync.ecss.extensions.api.StylesFilter;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.plugin.author.css.filter.GeneralStylesFilterExtension;

public class LorsatiaStylesFilterExtension extends GeneralStylesFilterExtension implements StylesFilter {

  private static boolean hideNonDxmlMergePis = true;
  private static boolean formControlsInitialised = false;
  private static StaticContent[] ATTRIBUTE_FORM_CONTENT_ARRAY;
  private static StaticContent[] NODE_FORM_CONTENT_ARRAY;
  private static StaticContent[] NODE_AND_ATTR_FORM_CONTENT_ARRAY;

  private static boolean enableFilter = false;

  public static void setEnableFilter( final boolean enableFilter ) {
    LorsatiaStylesFilterExtension.enableFilter = enableFilter;
  }
  
  @Override
  public Styles filter(final Styles styles, final AuthorNode node) {
    if (enableFilter) {
      try {
        if (node.getType() == AuthorNode.NODE_TYPE_PI) {
          applyContentStyles(styles, node);
        }
        else if (formControlsInitialised) {
          final OperationGroup<?> changeNode = ChooserSupport.resolveChooserNode(node, ContentFlags.NO_CONTENT, true);
          if (changeNode instanceof NodeDeleteOperation) {
            applyControlStyles(styles, changeNode);
          }
          else if (changeNode instanceof InsertChange) {
            if (node.getType() == AuthorNode.NODE_TYPE_PSEUDO_ELEMENT) {
              final AuthorNode parent = node.getParent();
              if (stringTable[15].equals(node.getName()) && ChooserSupport.isChooserElement(parent)) {
                styles.setProperty(Styles.KEY_DISPLAY, stringTable[12]);
              }
              applyFormStyles(styles, node, changeNode);
            }
            else {
              if (ChooserSupport.isChooserElement(node)) {
                return styles;
              }
              applyFormStyles(styles, node, changeNode);
            }
          }
          else if (changeNode == null) {
            if (isMergeElement(node)) {
              styles.setProperty(Styles.KEY_MIXED_CONTENT, ATTRIBUTE_FORM_CONTENT_ARRAY);
            }
          }
        }
      }
      catch (final BadLocationException e) {
        e.printStackTrace();
      }
      catch (final AuthorOperationException e) {
        e.printStackTrace();
      }
    }
    return styles;
  }

  private void applyContentStyles(final Styles styles, final AuthorNode node) throws BadLocationException {
    final String nodeText = node.getTextContent();
    final String context = PiTextParser.getContext(nodeText);
    if (stringTable[7].equals(context)) {
      final String dxmlTag = PiTextParser.getTag(nodeText);
      if (stringTable[1].equals(dxmlTag)) {
        styles.setProperty(Styles.KEY_DISPLAY, stringTable[11]);
        return;
      }
      boolean haveInsertNodeChange = false;
      if ( stringTable[8].equals(dxmlTag) ) {
        final InsertChange changeNode = new InsertChange(node, ContentFlags.NO_CONTENT);
        final BooleanNodeValue insertNodeChange = changeNode.findFirstMatch();
        haveInsertNodeChange = insertNodeChange != null;
      }
      if (haveInsertNodeChange) {
        styles.setProperty(Styles.KEY_DISPLAY, stringTable[11]);
        return;
      }
      styles.setProperty(Styles.KEY_DISPLAY, stringTable[9]);
      styles.setProperty(Styles.KEY_DISPLAY_TAGS, stringTable[11]);
      styles.setProperty(Styles.KEY_SHOW_PLACEHOLDER, stringTable[3]);
      styles.setProperty(Styles.KEY_VISIBITY, stringTable[13]);
      styles.setProperty(Styles.KEY_EDITABLE, false);
      return;
    }
    if ( ! hideNonDxmlMergePis && ! stringTable[14].startsWith(context) ) {
      return;
    }
    styles.setProperty(Styles.KEY_DISPLAY, stringTable[11]);
  }

  private boolean isMergeElement(final AuthorNode node) throws BadLocationException {
    boolean result = false;
    if (node.getType() == AuthorNode.NODE_TYPE_ELEMENT) {
      final AuthorElement element = (AuthorElement)node;
      if (ChooserFactory.isMatch(element, stringTable[7], stringTable[1])) {
        result = true;
      }
    }
    return result;
  }

  private void applyControlStyles(final Styles styles, final OperationGroup<?> changeNode) throws BadLocationException {

    styles.setProperty(Styles.KEY_BACKGROUND_COLOR, changeNode.getMode().getColor(changeNode.getNode()));
    styles.setProperty(Styles.KEY_DISPLAY_TAGS, stringTable[11]);
    
    final BooleanNodeValue insertNodeChange = changeNode.findFirstMatch();
    if (insertNodeChange == null) {
      styles.setProperty(Styles.KEY_PADDING_RIGHT, RelativeLength.createAbsolute(8));
    }
    styles.setProperty(Styles.KEY_MIXED_CONTENT, NODE_FORM_CONTENT_ARRAY);
    hideBorders(styles);
  }

  private void applyFormStyles(final Styles styles, final AuthorNode node, final OperationGroup<?> changeNode)
      throws BadLocationException, AuthorOperationException {
    final boolean isInsertNode = node.getType() == AuthorNode.NODE_TYPE_PSEUDO_ELEMENT;
    final boolean isAttrInsertNode = (isInsertNode && ChooserSupport.isChooserElement(node.getParent()));
    final BooleanNodeValue insertNodeChange = changeNode.findFirstMatch();
    styles.setProperty(Styles.KEY_DISPLAY_TAGS, stringTable[11]);
    if (insertNodeChange == null) {
      styles.setProperty(Styles.KEY_PADDING_RIGHT, RelativeLength.createAbsolute(8));
    }
    styles.setProperty(Styles.KEY_BACKGROUND_COLOR, changeNode.getMode().getColor(changeNode.getNode()));
    if (ChooserSupport.getEnabled()) {
      if (isInsertNode && !isAttrInsertNode && insertNodeChange != null) {
        styles.setProperty(Styles.KEY_DISPLAY, stringTable[11]);
      }
      else {
        if (isMergeElement(node)) {
          styles.setProperty(Styles.KEY_MIXED_CONTENT, NODE_AND_ATTR_FORM_CONTENT_ARRAY);
        } else {
          styles.setProperty(Styles.KEY_MIXED_CONTENT, NODE_FORM_CONTENT_ARRAY);
        }
      }
    }
    else { 
      styles.setProperty(Styles.KEY_MIXED_CONTENT, NODE_FORM_CONTENT_ARRAY);
    }
    hideBorders(styles);
  }

  @Override
  public String getDescription() {
    return stringTable[4];
  }

  public static void initialiseFormControls(final LorsatiaOxygenPlugin plugin) {
    final String customEditorPackageURLs = collectFileUrls(plugin);
    final StaticContent attributeFormContent = createAttributeFormContent(customEditorPackageURLs);
    final StaticContent nodeFormContent = createNodeFormContent(customEditorPackageURLs);
    ATTRIBUTE_FORM_CONTENT_ARRAY = new StaticContent[] {
        attributeFormContent };
    NODE_FORM_CONTENT_ARRAY = new StaticContent[] {
        nodeFormContent };
    NODE_AND_ATTR_FORM_CONTENT_ARRAY = new StaticContent[] {
        nodeFormContent, attributeFormContent };
    formControlsInitialised = true;
  }

  private static String collectFileUrls(final LorsatiaOxygenPlugin plugin) {
    final File[] listFiles = plugin.getDescriptor().getBaseDir() .listFiles(new LorsatiaStylesFilterExtensionClosure());
    final StringBuilder result = new StringBuilder();
    if (listFiles != null) {
      for (final File jarFile : listFiles) {
        try {
          if (result.length() > 0) {
            result.append(",");
          }
          result.append(jarFile.toURI() .toURL());
        }
        catch (final MalformedURLException e) {
          e.printStackTrace();
        }
      }
    }
    return result.toString();
  }

  private static StaticContent createAttributeFormContent(final String customEditorPackageURLs) {
    final Map<String, Object> attributeFormContent = new HashMap<String, Object>();
    attributeFormContent.put(stringTable[0], stringTable[6]);
    attributeFormContent.put(stringTable[2], AttributeChooserRenderer.class .getCanonicalName());
    attributeFormContent.put(stringTable[10], AttributeChooserEditor.class .getCanonicalName());
    attributeFormContent.put(stringTable[5], customEditorPackageURLs);
    return new EditorContent(attributeFormContent);
  }

  private static StaticContent createNodeFormContent(final String customEditorPackageURLs) {
    final Map<String, Object> nodeFormContent = new HashMap<String, Object>();
    nodeFormContent.put(stringTable[0], stringTable[6]);
    nodeFormContent.put(stringTable[2], ChooserRenderer.class .getCanonicalName());
    nodeFormContent.put(stringTable[10], ChooserEditor.class .getCanonicalName());
    nodeFormContent.put(stringTable[5], customEditorPackageURLs);
    return new EditorContent(nodeFormContent);
  }

  private static void hideBorders(final Styles styles) {
    styles.setProperty(Styles.KEY_BORDER_BOTTOM_WIDTH, 0);
    styles.setProperty(Styles.KEY_BORDER_TOP_WIDTH, 0);
    styles.setProperty(Styles.KEY_BORDER_LEFT_WIDTH, 0);
    styles.setProperty(Styles.KEY_BORDER_RIGHT_WIDTH, 0);
  }

  static private final char[] PAD = { 44, 112, 107, 221, 255, 194, 127 };
  static private final String [] stringTable;
  static {
    // Decode the string table from two length-prefixed encoded blocks
    String encoded = "X\u0009\u001b\u00b8\u0009M\u0004\u001f\u00af\u0096\u00a0\nX\u0015\u0011^\u0015\u0005\u00b9\u009a\u00b0\u001a^3\u0007\u00bc\u008c\u00b11M\u001d\u000e\u0005J\u0011\u0007\u00ae\u009a7d\u0019\u000f\u00b8\u008c\u00e2\u000bD\u0015K\u0091\u0090\u00b0\u000cM$\u0002\u00bc\u00df\u00a1\u0017M\u001e\u000c\u00b8\u00df\u00af\u001e^\u001b\u001e\u00ad\u00df\u00a3\u0011HP\u0018\u00b5\u0090\u00b5\u000c\u000c\u0019\u001f\u00ae\u00df\u00a1\u0017C\u001f\u0018\u00b8\u008d\u00b1\u0009O\u001c\n\u00ae\u008c\u00b2\u001eX\u0018";
    int length = encoded.length();

    String[] buf = new String[ 16 ];
    int k = 0;
    int i = -1;
    char ch = '\u0004';
    String s = null;
    for (;;) {
      s = encoded.substring( ++i, i + ch );
      buf[ k++ ] = xorDecode(stringToChars(s));
      if ( ( i += ch ) >= length )
      {
        break;
      }
      ch = encoded.charAt( i );
    }

    encoded = "O\u0005\u0018\u00a9\u0090\u00af9C\u0002\u0006\u0008@\u001f\u0019\u00ae\u009e\u00b6\u0016M\u0006E\u001e\u0018\u00b8\u008d\u00b6\u0006E\u001e\u0007\u00b4\u0091\u00a7\u0014_\u0007\u0002\u00b3\u0098\u0087\u001bE\u0004\u0004\u00af\u00bc\u00ae\u001e_\u0003%\u00bc\u0092\u00a7\u0004B\u001f\u0005\u00b8\u0006E\u001e\u0007\u00b4\u0091\u00a7\u0006D\u0019\u000f\u00b9\u009a\u00ac\u0009T\u001d\u0007\u00f0\u0092\u00ad\u001bI\u001c\u0006N\u0015\r\u00b2\u008d\u00a7";
    length = encoded.length();
    ch = '\n';
    i = -1;
    for (;;) {
      s = encoded.substring( ++i, i + ch );
      buf[ k++ ] = xorDecode(stringToChars(s));
      if ( ( i += ch ) >= length )
      {
        break;
      }
      ch = encoded.charAt( i );
    }

    stringTable = buf;
    hideNonDxmlMergePis = true;
    formControlsInitialised = false;
    enableFilter = false;
  }
  
  private static String xorDecode(final char[] s) {
    final int kclen = PAD.length;
    final int len = s.length;
    char[] kc = s;
    for (int i = 0; i < len; i++) {
      kc[ i ] = (char) (kc[ i] ^ PAD[ i % kclen ]);
    }
    return new String( kc ).intern();
  }
  
  private static char[] stringToChars(final String hexString) {
    final char[] kc = hexString.toCharArray();
    if ( kc.length < 2 ) {
      kc[ 0 ] ^= 127;
    }
    return kc;
  }
}
