/*
 * Numbers shared by the walk and its rewards; only DISTANCE_DEF_KM is mutable.
 */
package com.jalderen.earnthroughwalk;

public class KeyConstants {
    public static double DISTANCE_DEF_KM = 0.2;
    public static final int POINT_PER_AD = 10;
    public static final int AMOUNT_PER_POINTS = 100;
}
