/*
 * Supplies pass-through PseudoConverter behaviour: the object and attribute conversions route
 * through convertText and convertPlain, so a subclass overriding those two changes both paths.
 */
package com.lorsatia.oxygen_plugin.highlight;

import com.lorsatia.settings.PseudoConverter;

/** A pseudo converter that doesn't do any actual converting.
 */
public abstract class AbstractConverter implements PseudoConverter {

  @Override
  public String convertText(String s) {
    return s;
  }

  @Override
  public String convertPlain(String s) {
    return s;
  }

  @Override
  public Object stringToAttribute(String s) {
    return convertPlain(s);
  }

  @Override
  public String convertObject(Object o) {
    return convertText((String) o);
  }
}
