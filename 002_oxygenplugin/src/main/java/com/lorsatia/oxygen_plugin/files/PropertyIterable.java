package com.lorsatia.oxygen_plugin.files;

import java.util.Iterator;

/*
 * Iterable over the properties of a ComparisonItem.
 */
@SuppressWarnings("javadoc")
class PropertyIterable implements Iterable<Property> {
    final ComparisonItem comparisonItem;

    PropertyIterable(ComparisonItem comparisonItem) {
        this.comparisonItem = comparisonItem;
    }

    @Override
    public Iterator<Property> iterator() {
        return new PropertyIterator(this);
    }
}
