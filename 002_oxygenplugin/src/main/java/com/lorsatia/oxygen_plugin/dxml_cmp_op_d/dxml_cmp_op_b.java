package com.lorsatia.oxygen_plugin.dxml_cmp_op_d;

/**
 * Holds the flag that the progress listener toggles; normally false.
 */
public class dxml_cmp_op_b {

    public static boolean dxml_cmp_op_q = false;

}
