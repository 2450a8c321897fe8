package com.lorsatia.oxygen_plugin.merge;

import static com.lorsatia.oxygen_plugin.merge.MergeFixture.*;
import static org.junit.Assert.*;

import com.lorsatia.oxygen_plugin.LorsatiaOxygenPlugin;
import com.lorsatia.oxygen_plugin.LorsatiaStylesFilterExtension;
import com.lorsatia.oxygen_plugin.util.FileOrUrl;
import com.lorsatia.oxygen_plugin.highlight.MessageFilter;
import com.lorsatia.oxygen_plugin.merge.doctype.TransformPipeline;
import com.lorsatia.oxygen_plugin.merge.style.AttributeChooserEditor;
import com.lorsatia.oxygen_plugin.merge.style.ChooserEditor;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;

import org.junit.Test;

import ro.sync.document.DocumentPositionedInfo;
import ro.sync.ecss.css.EditorContent;
import ro.sync.ecss.css.StaticContent;
import ro.sync.ecss.css.Styles;
import ro.sync.ecss.extensions.api.AuthorAccess;
import ro.sync.ecss.extensions.api.editor.AbstractInplaceEditor;
import ro.sync.ecss.extensions.api.editor.AuthorInplaceContext;
import ro.sync.ecss.extensions.api.highlights.ColorHighlightPainter;
import ro.sync.ecss.extensions.api.highlights.Highlight;
import ro.sync.ecss.extensions.api.node.AuthorElement;
import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.plugin.PluginDescriptor;
import ro.sync.exml.view.graphics.Color;
import ro.sync.exml.workspace.api.editor.validation.ValidationProblems;

/** One test a job of the merge part, on the sample document through the plug-in's own classes. */
public class MergeJobsTest {

  /**
   * Compares only red, green and blue as one "r,g,b" string, so alpha plays no part and a failure
   * prints readable numbers.
   */
  private static String rgb(Color c) {
    return c.getRed() + "," + c.getGreen() + "," + c.getBlue();
  }

  @Test
  public void highlightsEachUnresolvedGroupInItsModeColour() throws Exception {
    open("sample.xml");
    // The listener is handed the sample's URL as if the editor had just opened it; the highlights
    // counted below come from that call.
    new MergePiEditorChangeListener(workspace).editorOpened(new URL("file:/sample.xml"));
    Highlight[] hs = highlights();
    assertEquals(2, hs.length);
    // g1 (change) from the end of its start to its end instruction; g2 (add)
    assertEquals(pi("lorsatia-content").getEndOffset(), hs[0].getStartOffset());
    assertEquals(pi("lorsatia-option-end").getStartOffset(), hs[0].getEndOffset());
    // The first highlight is g1 in change mode and the second g2 in add mode, so the two colours
    // differ by mode; changing either colour must change these strings.
    assertEquals("255,232,199", rgb(((ColorHighlightPainter) hs[0].getPainter()).getBgColor()));
    assertEquals("210,255,182", rgb(((ColorHighlightPainter) hs[1].getPainter()).getBgColor()));
  }

  /**
   * The filter runs on fresh Styles, so every property read back was set by the filter and not
   * inherited.
   */
  private static Styles filter(AuthorNode node) {
    return new LorsatiaStylesFilterExtension().filter(new Styles(), node);
  }

  private static String editorClass(Styles styles, int i) {
    // The filter is expected to put an EditorContent at index i; anything else there fails the
    // test with a ClassCastException.
    StaticContent[] content = (StaticContent[]) styles.getProperty(Styles.KEY_MIXED_CONTENT);
    return (String) ((EditorContent) content[i]).getProperties().get("swingEditorClassName");
  }

  @Test
  public void hidesTheMarkupAndPutsTheChoosersInPlace() throws Exception {
    open("sample.xml");
    if (LorsatiaOxygenPlugin.getInstance() == null) {
      // the plug-in's start puts the form controls together
      new LorsatiaOxygenPlugin(new PluginDescriptor(new File(".")));
    }
    // The asserts below expect filtered styles, so the filter is switched on before the first
    // filter() call.
    LorsatiaStylesFilterExtension.setEnableFilter(true);
    assertEquals("none", filter(pi("xml-stylesheet")).getDisplay());
    assertEquals("none", filter(pi("lorsatia-attribute")).getDisplay());
    Styles start = filter(pi("lorsatia-content"));
    assertEquals("inline", start.getDisplay());
    // The start instruction stays inline but hidden and read-only, so it holds its place in the
    // text without showing or being edited.
    assertEquals("hidden", start.getProperty(Styles.KEY_VISIBITY));
    assertEquals(false, start.getProperty(Styles.KEY_EDITABLE));
    // The choosers hang on the pseudo node of the start instruction, not on the instruction
    // itself; the attribute chooser sits on the element that carries the attribute, and an element
    // with no group gets no mixed content at all.
    assertEquals(ChooserEditor.class.getName(), editorClass(filter(pseudo(pi("lorsatia-content"))), 0));
    assertEquals(ChooserEditor.class.getName(), editorClass(filter(pseudo(pi("lorsatia-insert"))), 0));
    assertEquals(AttributeChooserEditor.class.getName(), editorClass(filter(element("//p[@status]")), 0));
    assertNull(filter(element("//title")).getProperty(Styles.KEY_MIXED_CONTENT));
  }

  private static AuthorInplaceContext context(AuthorElement elem) {
    return new AuthorInplaceContext(proxy(AuthorAccess.class), elem, null);
  }

  /** selects the menu item of the in-place editor whose text starts with the given one, then stops editing */
  private static void choose(AbstractInplaceEditor editor, AuthorElement elem, String text) throws Exception {
    // This call builds the menu items that are read below, so it must come first.
    editor.getEditorComponent(context(elem), null, null);
    // getDeclaredField looks only at the editor's own class, not its superclasses; renaming or
    // moving this private field breaks the test with NoSuchFieldException.
    Field f = editor.getClass().getDeclaredField("currentItems");
    f.setAccessible(true);
    Object items = f.get(editor);
    List<JMenuItem> all = new ArrayList<JMenuItem>();
    // The field holds either a map of item lists or one list; wrapping the single list lets both
    // shapes go through the same loop.
    for (Object list : items instanceof Map ? ((Map<?, ?>) items).values() : Arrays.asList(items)) {
      for (Object item : (List<?>) list) {
        all.add((JMenuItem) item);
      }
    }
    for (JMenuItem item : all) {
      // Every item whose text starts with the prefix is selected, so the prefix has to pick out
      // one item.
      if (item.getText().startsWith(text)) {
        item.setSelected(true);
      }
    }
    // Stopping the edit is what commits the selected item to the document.
    editor.stopEditing();
  }

  @Test
  public void choosingAVersionSwapsTheContentAndFlipsTheFlags() throws Exception {
    open("sample.xml");
    ChangeHighlights.highlightEditor(editor);
    choose(new ChooserEditor(), pseudo(pi("lorsatia-content")), "A (");
    String xml = xml();
    // After choosing A, option A is enabled and the live content is its old text, while B now
    // stores "New title".
    assertTrue(xml, xml.contains("name=\"A\" label=\"Input 1\" enabled=\"true\"?>"
        + "<?lorsatia-option group=\"g1\" name=\"B\" label=\"Input 2\" enabled=\"false\" New title?>"
        + "Old <b>title</b><?lorsatia-option-end"));
    // Choosing a version of a change group leaves it highlighted; only the insert test below drops
    // a highlight.
    assertEquals(2, highlights().length);
  }

  @Test
  public void theInsertChooserKeepsOrDropsItsText() throws Exception {
    open("sample.xml");
    ChangeHighlights.highlightEditor(editor);
    choose(new ChooserEditor(), pseudo(pi("lorsatia-insert")), "A (");
    assertTrue(xml(), xml().contains("enabled=\"true\"?><?lorsatia-option group=\"g2\" name=\"B\" label=\"Input 2\" "
        + "enabled=\"false\"  And one more.?><?lorsatia-option-end group=\"g2\"?></p>"));
    // resolved while the choosers are on: no longer highlighted
    assertEquals(1, highlights().length);
    // The sample is reopened so that choosing B starts from the untouched document, not from the A
    // choice above.
    open("sample.xml");
    choose(new ChooserEditor(), pseudo(pi("lorsatia-insert")), "B (");
    assertTrue(xml(), xml().contains("enabled=\"true\"?> And one more.<?lorsatia-option-end group=\"g2\"?></p>"));
  }

  @Test
  public void theAttributeChooserSetsAndRemovesTheAttribute() throws Exception {
    open("sample.xml");
    AuthorElement p = element("//p[@status]");
    choose(new AttributeChooserEditor(), p, "A (draft)");
    // Choosing A writes A's value to the element; B, now disabled, keeps "final" stored in its
    // option.
    assertEquals("draft", p.getAttribute("status").getValue());
    assertTrue(xml(), xml().contains("name=\"A\" label=\"Input 1\" enabled=\"true\" draft?><?lorsatia-option group=\"g3\" "
        + "name=\"B\" label=\"Input 2\" enabled=\"false\" final?>"));
    // Choosing the no-audience item removes the attribute, and option A is disabled but keeps its
    // value "expert".
    choose(new AttributeChooserEditor(), p, "(no audience)");
    assertNull(p.getAttribute("audience"));
    assertTrue(xml(), xml().contains("name=\"A\" label=\"Input 1\" enabled=\"false\" expert?>"));
  }

  @Test
  public void acceptRemovesTheGroupAndKeepsItsContent() throws Exception {
    open("sample.xml");
    ChangeHighlights.highlightEditor(editor);
    choose(new ChooserEditor(), pseudo(pi("lorsatia-content")), "Accept");
    // Accepting removes all of g1's markup and leaves the live content, "New title", in place.
    assertTrue(xml(), xml().contains("<title>New title</title>"));
    assertEquals(1, highlights().length);
  }

  @Test
  public void theValidationFilterDropsWhatTheMarkupCauses() throws Exception {
    // The list must be mutable: the filter removes entries from it in place, which Arrays.asList
    // alone would refuse with UnsupportedOperationException.
    List<DocumentPositionedInfo> problems = new ArrayList<DocumentPositionedInfo>(Arrays.asList(
        new DocumentPositionedInfo(2, "The content of element type \"img\" must match \"EMPTY\".  Children of type "
            + "\"processing instruction\" are not allowed.", "file:/s.xml", 1, 1),
        new DocumentPositionedInfo(2, "Element type \"x\" must be declared.", "file:/s.xml", 2, 1)));
    MessageFilter.INSTANCE.filterValidationProblems(new ValidationProblems(problems));
    // The message caused by an instruction inside the EMPTY img is dropped; the unrelated
    // declaration error stays.
    assertEquals(1, problems.size());
    assertEquals("Element type \"x\" must be declared.", problems.get(0).getMessage());
  }

  @Test
  public void theMergeViewOpensTheDocumentWithItsDoctype() throws Exception {
    // Going through toURI keeps encoded characters in the resource path from ending up in the file
    // name.
    File source = new File(MergeJobsTest.class.getResource("/merge/view.xml").toURI());
    new TransformPipeline(workspace).transform(new FileOrUrl(source));
    assertTrue(newEditorContent, newEditorContent.contains("<!DOCTYPE doc SYSTEM \"doc.dtd\">"));
    // groups numbered in order, white space between instructions gone, the resolved insert accepted
    assertTrue(newEditorContent, newEditorContent.contains("<?lorsatia-content group=\"g1\" mode=\"change\"?>"
        + "<?lorsatia-option group=\"g1\" name=\"A\" enabled=\"true\"?>"));
    assertTrue(newEditorContent, newEditorContent.contains("<p>Kept. Added.</p>"));
  }
}
