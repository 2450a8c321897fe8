/*
 * Stand-in for the LorsaTia Compare engine (not the real product): a named comparison
 * pipeline, its output mode and its parameters; it makes the runners that compare.
 */
package com.lorsatia.compare;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Pipeline {

  /** Where a pipeline writes its result: one document, or files in a folder. */
  public enum OutputMode { FILE, FOLDER }

  /** How text is compared; see {@link PipelineRunner}. */
  public enum Whitespace { PRESERVE, NORMALIZE, IGNORE }

  final Parameter whitespace = new Parameter("whitespace", Parameter.Mode.NORMAL, Whitespace.NORMALIZE,
      "Comparison", "Text",
      "PRESERVE compares text as it is, NORMALIZE collapses runs of whitespace, IGNORE drops all whitespace.");
  final Parameter ignoreAttributes = new Parameter("ignore-attributes", Parameter.Mode.NORMAL, Boolean.FALSE,
      "Comparison", "Attributes",
      "Do not mark up attributes that changed, were added or removed; the second input's attributes are kept.");
  final Parameter labels = new Parameter("labels", Parameter.Mode.NORMAL, "",
      "Output", "Labels",
      "The labels of the two versions, separated by a comma; empty for the input file names.");
  final Parameter summary = new Parameter("summary", Parameter.Mode.HIDDEN, Boolean.TRUE,
      "Output", "Labels",
      "Write a comment that counts the differences at the top of the result.");

  private final String name;
  private final OutputMode outputMode;
  private final List<Parameter> parameters = Arrays.asList(whitespace, ignoreAttributes, labels, summary);

  Pipeline(String name, OutputMode outputMode) {
    this.name = name;
    this.outputMode = outputMode;
  }

  public String getName() {
    return name;
  }

  public OutputMode getOutputMode() {
    return outputMode;
  }

  public List<Parameter> getParameters() {
    return Collections.unmodifiableList(parameters);
  }

  public PipelineRunner newRunnerInstance() {
    return new PipelineRunner(this);
  }
}
