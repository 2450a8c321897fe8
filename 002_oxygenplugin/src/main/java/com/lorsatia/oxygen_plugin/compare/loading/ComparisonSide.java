package com.lorsatia.oxygen_plugin.compare.loading;

/**
 * The three documents of a comparison: the two inputs and the output.
 */
public enum ComparisonSide {

  INPUT1("input1", "Input A:"),
  INPUT2("input2", "Input B:"),
  OUTPUT("output", "Output:");

  private final String id;
  private final String label;

  ComparisonSide(String id, String label) {
    this.id = id;
    this.label = label;
  }

  /** Position of the side in the comparison dialog. */
  public int getIndex() {
    return ordinal();
  }

  /** Name part of the dialog's components for this side. */
  public String getId() {
    return id;
  }

  @Override
  public String toString() {
    return label;
  }
}
