/*
 * Stand-in for the LorsaTia Compare engine (not the real product): a parameter that a
 * pipeline declares, with its default value, its allowed values and its group.
 */
package com.lorsatia.compare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Parameter {

  /** How a parameter is offered to the user; HIDDEN ones keep their default. */
  public enum Mode { NORMAL, HIDDEN }

  /** One allowed value of a parameter, by name. */
  public static class Value {
    private final String name;
    private final Object value;

    Value(String name, Object value) {
      this.name = name;
      this.value = value;
    }

    public String getName() {
      return name;
    }

    public Object getValue() {
      return value;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private final String name;
  private final Mode mode;
  private final Object defaultValue;
  private final String description;
  private final String group;
  private final String subGroup;
  private final List<Value> values = new ArrayList<Value>();

  /** The default value's type (an Enum, Boolean or String) is the parameter's type. */
  Parameter(String name, Mode mode, Object defaultValue, String group, String subGroup, String description) {
    this.name = name;
    this.mode = mode;
    this.defaultValue = defaultValue;
    this.group = group;
    this.subGroup = subGroup;
    this.description = description;
    if (defaultValue instanceof Enum<?>) {
      for (Object constant : defaultValue.getClass().getEnumConstants()) {
        values.add(new Value(((Enum<?>) constant).name(), constant));
      }
    }
  }

  public String getName() {
    return name;
  }

  public Mode getMode() {
    return mode;
  }

  public Object getDefaultValue() {
    return defaultValue;
  }

  /** The allowed value of that name; throws when there is none. */
  public Value getValue(String valueName) {
    for (Value value : values) {
      if (value.getName().equals(valueName)) {
        return value;
      }
    }
    throw new IllegalArgumentException("No value '" + valueName + "' for parameter " + name);
  }

  public List<Value> getValues() {
    return Collections.unmodifiableList(values);
  }

  public String getDescription() {
    return description;
  }

  public String getMarkedUpDescription() {
    return "<p>" + description + "</p>";
  }

  public String getGroup() {
    return group;
  }

  public String getSubGroup() {
    return subGroup;
  }
}
