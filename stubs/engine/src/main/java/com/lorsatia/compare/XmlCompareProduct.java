/*
 * Stand-in for the LorsaTia Compare engine (not the real product): the product class that
 * the jar's manifest names (Product-Class), with its pipelines.
 */
package com.lorsatia.compare;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class XmlCompareProduct {

  public static final XmlCompareProduct INSTANCE = new XmlCompareProduct();

  private final List<Pipeline> pipelines = Arrays.asList(
      new Pipeline("Compare XML", Pipeline.OutputMode.FILE),
      new Pipeline("Compare XML to folder", Pipeline.OutputMode.FOLDER));

  private XmlCompareProduct() {
  }

  public List<Pipeline> getPipelines() {
    return Collections.unmodifiableList(pipelines);
  }

  public Pipeline getDefaultPipeline() {
    return pipelines.get(0);
  }
}
