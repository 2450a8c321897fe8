package com.lorsatia.oxygen_plugin.listener;

/**
 * Holds the flag that the progress listener toggles; normally false.
 */
public class ProgressFlag {

    public static boolean toggled = false;

}
