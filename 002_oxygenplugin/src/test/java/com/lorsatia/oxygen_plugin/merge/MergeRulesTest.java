package com.lorsatia.oxygen_plugin.merge;

import static com.lorsatia.oxygen_plugin.merge.MergeFixture.*;
import static org.junit.Assert.*;

import com.lorsatia.oxygen_plugin.merge.operations.BooleanNodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.NodeDeleteOperation;
import com.lorsatia.oxygen_plugin.merge.operations.NodeValue;
import com.lorsatia.oxygen_plugin.merge.operations.ValueConverter;

import java.util.NoSuchElementException;

import org.junit.Test;

import ro.sync.ecss.extensions.api.node.AuthorNode;
import ro.sync.exml.host.AuthorModel;

/** The rules the merge jobs rest on: reading an instruction, finding a group's parts, swapping options. */
public class MergeRulesTest {

  @Test
  public void anInstructionSplitsIntoPseudoAttributesAndContentAndIsWrittenBack() {
    // One space after the last attribute separates it from the content; the second space belongs
    // to the content, as does the trailing one.
    String text = "lorsatia-option group=\"g1\" label=\"A &quot;&lt;b&gt;&quot; &amp; B\" enabled=\"false\"  two words ";
    NodeValue value = new NodeValue(text, ContentFlags.SIMPLE_PI);
    assertEquals("g1", value.getGroupId());
    assertEquals("A \"<b>\" & B", value.lookupText("label"));
    assertEquals(" two words ", value.getValue().getText());
    // Writing back gives the exact input, entities and spaces included.
    assertEquals(text, value.toString());
    // no separator: no content; the separator alone: the empty content
    assertNull(new NodeValue("lorsatia-option group=\"g1\"", ContentFlags.SIMPLE_PI).getValue());
    assertEquals("", new NodeValue("lorsatia-option group=\"g1\" ", ContentFlags.SIMPLE_PI).getValue().getText());
  }

  @Test
  public void storedInstructionsAreEscapedOneLevelAtATime() {
    ValueConverter<Object, MergeOption> simplePi = ContentFlags.SIMPLE_PI.getConverter();
    // The nested instruction is already escaped once; storing it adds one more level only to live
    // markup.
    String live = "a<?lorsatia-option group=\"n\" enabled=\"false\" x </?lorsatia-content?-> y?>b<?other?>";
    String stored = simplePi.contentToString(new MergeOption(ContentFlags.SIMPLE_PI, live));
    // "<?" becomes "</?" and "?>" becomes "?->", for example "<?other?>" becomes "</?other?->";
    // the already-escaped "</?lorsatia-content?->" is left as it is.
    assertEquals("a</?lorsatia-option group=\"n\" enabled=\"false\" x </?lorsatia-content?-> y?->b</?other?->", stored);
    assertEquals(live, simplePi.stringToContent(stored).getText());
    try {
      // A "?->" with no "</?" before it cannot be read back and throws IllegalStateException.
      simplePi.stringToContent("a?->b");
      fail("a closing escape without its opening one is refused");
    } catch (IllegalStateException expected) {
    }
  }

  @Test
  public void aGroupWithoutItsEndHasNoTargetAndTakesNoOtherGroupsParts() throws Exception {
    model = new AuthorModel("<p><?lorsatia-content group=\"g1\" mode=\"change\"?>"
        + "<?lorsatia-option group=\"g1\" name=\"A\" enabled=\"true\"?>one"
        + "<?lorsatia-content group=\"g2\" mode=\"add\"?><?lorsatia-option group=\"g2\" name=\"B\" enabled=\"true\"?>"
        + "two<?lorsatia-option-end group=\"g2\"?></p>");
    NodeDeleteOperation g1 = new NodeDeleteOperation(pi("lorsatia-content"), ContentFlags.NO_CONTENT);
    // g1 has no end instruction, so it has no target.
    assertNull(g1.getTarget());
    // g1's items stop at g2's start, so g2's option B never counts as part of g1.
    assertEquals(1, g1.getItems().size());
    assertEquals("A", g1.getItems().get(0).getName());
    assertNull(g1.findByName("B"));
    // accepting it deletes its start and options, and the edit is ended
    g1.deleteAll(model);
    // Only g1's start and option go; its text "one" now opens the paragraph, ahead of the
    // untouched g2.
    assertTrue(xml(), xml().contains("?><p>one<?lorsatia-content group=\"g2\""));
  }

  @Test
  public void aGroupsEndInstructionEndsTheNodesScanned() throws Exception {
    model = new AuthorModel("<p><?lorsatia-option-end group=\"g1\"?><b>after</b></p>");
    FilteredNodes nodes = new FilteredNodes(new AuthorNode[] { pi("lorsatia-option-end"), element("//b") },
        ChooserFactory.nodeFilter);
    // A scan that begins at an end instruction yields nothing, even though an element follows it.
    assertFalse(nodes.hasMore());
    try {
      nodes.nextNode();
      fail("no node before the end instruction");
    } catch (NoSuchElementException expected) {
    }
  }

  @Test
  public void swappingThereAndBackRestoresTheDocument() throws Exception {
    String xml = "<p>x<?lorsatia-content group=\"g1\" mode=\"change\"?>"
        + "<?lorsatia-option group=\"g1\" name=\"A\" enabled=\"false\" Tom &amp; Jerry?>"
        + "<?lorsatia-option group=\"g1\" name=\"B\" enabled=\"true\"?>Tom &amp; Spike"
        + "<?lorsatia-option-end group=\"g1\"?>y</p>";
    model = new AuthorModel(xml);
    // Choosing A swaps the two: Jerry becomes live, and the live Spike text moves into B's
    // instruction.
    new NodeDeleteOperation(pi("lorsatia-content"), ContentFlags.SIMPLE_PI).applyEdit("A", model);
    assertTrue(xml(), xml().contains("enabled=\"true\"?><?lorsatia-option group=\"g1\" name=\"B\" enabled=\"false\" "
        + "Tom &amp; Spike?>Tom &amp; Jerry<?lorsatia-option-end"));
    // A fresh operation reads the instructions as they stand after the first swap.
    NodeDeleteOperation group = new NodeDeleteOperation(pi("lorsatia-content"), ContentFlags.SIMPLE_PI);
    BooleanNodeValue a = group.findFirstMatch();
    assertEquals("A", a.getName());
    group.applyEdit("B", model);
    // xml() carries text ahead of the paragraph, so only the end of it is compared.
    assertTrue(xml(), xml().endsWith(xml));
  }
}
