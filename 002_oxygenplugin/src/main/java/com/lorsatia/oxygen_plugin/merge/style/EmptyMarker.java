/*
 * Declares an empty package-private class with no fields or methods, only Java's implicit
 * no-argument constructor.
 */
package com.lorsatia.oxygen_plugin.merge.style;

class EmptyMarker {

}
