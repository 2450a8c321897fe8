package com.lorsatia.oxygen_plugin.merge.operations;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text of a change-group processing instruction: its target, its pseudo-attributes
 * (<code>name="value"</code>, in order) and its pseudo-content (what follows the space after the last
 * pseudo-attribute), which the converter reads into an option of type C.
 *
 * @param <A> the text form of an option
 * @param <C> the option read from the pseudo-content
 */
public abstract class AbstractNodeValue<A, C> {

  public static int counter = 0;
  public static int usageCount = 0;
  public static int controlFlag = 0;
  public static int reportCount = 0;

  /**
   * Group 1 is a name without white space, '=' or quote. Group 2 is the quoted value, which cannot
   * hold a raw quote, so quotes travel as &quot;.
   */
  private static final Pattern PSEUDO_ATTRIBUTE = Pattern.compile("\\s*([^\\s=\"]+)=\"([^\"]*)\"");

  private final String target;
  private final Map<String, String> attributes;
  private final ValueConverter<?, C> converter;
  /** the pseudo-content as written in the instruction, or null */
  private String rawContent;
  private C option;
  private boolean optionRead;

  protected AbstractNodeValue(String plainText, String rawContent, ValueConverter<?, C> converter) {
    this.target = PiTextParser.getTarget(plainText);
    this.attributes = new LinkedHashMap<String, String>();
    Matcher m = PSEUDO_ATTRIBUTE.matcher(plainText);
    // Scanning starts just after the first occurrence of the target. Example: 'pi a="1" b="2"
    // rest' gives a=1 and b=2 and stops before " rest".
    int pos = plainText.indexOf(target) + target.length();
    // lookingAt anchors each match at pos, so the first text that is not an attribute ends the
    // scan.
    while (m.region(pos, plainText.length()).lookingAt()) {
      // A repeated name keeps its first place in the map but takes the last value.
      attributes.put(m.group(1), unescape(m.group(2)));
      pos = m.end();
    }
    this.rawContent = rawContent;
    this.converter = converter;
  }

  protected AbstractNodeValue(String text, ValueConverter<?, C> converter) {
    this(plainText(text), rawText(text), converter);
  }

  protected AbstractNodeValue(AbstractNodeValue<A, C> other) {
    this.target = other.target;
    // The copy gets its own attribute map, so buildValue on it leaves the original alone; the
    // option object is shared.
    this.attributes = new LinkedHashMap<String, String>(other.attributes);
    this.converter = other.converter;
    this.rawContent = other.rawContent;
    this.option = other.option;
    this.optionRead = other.optionRead;
  }

  /** @return the end of the pseudo-attributes in the text of an instruction */
  private static int attributesEnd(String text) {
    String target = PiTextParser.getTarget(text);
    Matcher m = PSEUDO_ATTRIBUTE.matcher(text);
    int pos = text.indexOf(target) + target.length();
    // This must stay in step with the constructor's loop, or plainText would cut where the parsed
    // attributes do not end.
    while (m.region(pos, text.length()).lookingAt()) {
      pos = m.end();
    }
    return pos;
  }

  /** @return the target and pseudo-attributes of the text of an instruction */
  public static String plainText(String text) {
    return text.substring(0, attributesEnd(text));
  }

  /** @return the pseudo-content of the text of an instruction, as written, or null if it has none */
  public static String rawText(String text) {
    int end = attributesEnd(text);
    // end + 1 skips the single separator after the last attribute; further spaces stay. Example:
    // 'pi a="1"  x' gives " x", and 'pi a="1"' gives null.
    return end < text.length() ? text.substring(end + 1) : null;
  }

  /** @return the pseudo-content of the text of an instruction without its outer white space, or null */
  public static String stripText(String text) {
    String raw = rawText(text);
    return raw == null ? null : raw.trim();
  }

  /** @return the tag of the text of an instruction, which tells its part in a change group */
  public static String tagOf(String text) {
    return PiTextParser.getTag(text);
  }

  /** @return the value of a pseudo-attribute, or null */
  public String lookupText(String key) {
    return attributes.get(key);
  }

  /**
   * Sets a pseudo-attribute.
   *
   * @return its previous value, or null
   */
  public String buildValue(String key, String value) {
    return attributes.put(key, value);
  }

  /** @return the option read from the pseudo-content, or null if there is none */
  public C currentOption() {
    // optionRead caches a null result too, so the converter runs at most once after a read
    // succeeds.
    if (!optionRead) {
      option = rawContent == null ? null : converter.stringToContent(rawContent);
      optionRead = true;
    }
    return option;
  }

  /**
   * Replaces the option (the pseudo-content).
   *
   * @return the previous option
   */
  public C swapOption(C newOption) {
    C oldOption = currentOption();
    option = newOption;
    // The raw text is rebuilt from the new option, so toString writes the option now held.
    rawContent = newOption == null ? null : converter.contentToString(newOption);
    return oldOption;
  }

  public OptionSet<A> getOptionSet() {
    return new OptionSet<A>(converter);
  }

  /** @return the text of the instruction: target, pseudo-attributes and pseudo-content */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(target);
    for (Map.Entry<String, String> attribute : attributes.entrySet()) {
      // Values are escaped here and unescaped on parsing with &amp; handled last, so a round trip
      // restores them.
      sb.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
    }
    if (rawContent != null) {
      // One space is written before the content, the one character rawText skips.
      sb.append(' ').append(rawContent);
    }
    return sb.toString();
  }

  private static String escape(String value) {
    return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static String unescape(String value) {
    return value.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
  }
}
