/*
 * Maps each ContentFlags constant's ordinal to a fixed code from 1 to 4 that the converters switch
 * on; any ordinal left unset keeps 0 and falls to the default branches.
 */
package com.lorsatia.oxygen_plugin.merge;

class ResultTypeSwitchMap {
    static final int[] kindCodes = new int[ContentFlags.values().length];
    static {
        try {
            kindCodes[ContentFlags.XML_DOM_RESULT.ordinal()] = 1;
        } catch (NoSuchFieldError x) {
        }
        try {
            kindCodes[ContentFlags.UNPARSED.ordinal()] = 2;
        } catch (NoSuchFieldError x) {
        }
        try {
            kindCodes[ContentFlags.NO_CONTENT.ordinal()] = 3;
        } catch (NoSuchFieldError x) {
        }
        try {
            kindCodes[ContentFlags.SIMPLE_PI.ordinal()] = 4;
        } catch (NoSuchFieldError x) {
        }
    }
}
