/*
 * Base for the merge converters: the attribute side is a plain String pass-through, while each
 * subclass here overrides contentToString and stringToContent for one ContentFlags kind.
 */
package com.lorsatia.oxygen_plugin.merge;

import com.lorsatia.oxygen_plugin.merge.operations.ValueConverter;

public abstract class AbstractStringConverter implements ValueConverter<Object, MergeOption> {
    public String passThrough(String content) {
        return content;
    }

    public String identity(String content) {
        return content;
    }

    @Override
    public Object stringToAttribute(String attribute) {
        return identity(attribute);
    }

    @Override
    public String attributeToString(Object o) {
        // The cast means a non-String attribute fails with ClassCastException, while null passes
        // through unchanged.
        return passThrough((String) o);
    }
}
