package com.lorsatia.oxygen_plugin.highlight;

import java.util.List;
import java.util.ListIterator;

import ro.sync.document.DocumentPositionedInfo;
import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.editor.validation.ValidationProblems;
import ro.sync.exml.workspace.api.editor.validation.ValidationProblemsFilter;

public class MessageFilter extends ValidationProblemsFilter {

  public static final ValidationProblemsFilter INSTANCE = new MessageFilter();
  public static void install(final WSEditor ed) {
    ed.addValidationProblemsFilter(MessageFilter.INSTANCE);
  }
  private MessageFilter() { }

  @Override
  public void filterValidationProblems(final ValidationProblems problems) {
    final List<DocumentPositionedInfo> problemsList = problems.getProblemsList();
    if (problemsList != null) {
      for (final ListIterator<DocumentPositionedInfo> iterator = problemsList.listIterator();
          iterator.hasNext();) {
        final DocumentPositionedInfo info = iterator.next();
        if (info.getMessage().contains(filteredMessage)) {
          iterator.remove();
        }
      }
    }
  }

  private static final String filteredMessage = xorDecode(toCharArray("%2h\u000fx\u0014?oCs\u0000zu\u001al\u0003z#\u0013n\u00099d\u0010o\u000f4fCu\u0008)u\u0011i\u0005.h\u000crDz`\u0011yF4n\u0017<\u00076m\u000ck\u0003>"));

  // Single-character strings get an extra xor on their only character.
  private static char[] toCharArray(final String str) {
    final char[] chars = str.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 28;
    }
    return chars;
  }

  // Decodes in place with a five-value repeating xor key.
  private static String xorDecode(char[] chars) {
    final int[] key = {102, 90, 1, 99, 28};
    for (int i = 0, j = chars.length; i < j; ++i) {
      chars[i] ^= key[i % 5];
    }
    return new String(chars).intern();
  }
}
