// Stands in for Lottie's MiscUtils, its math helpers: floor modulo, clamp and range check of floats.
package com.airbnb.lottie.utils;

public class MiscUtils {
    /** Floor modulo: the result has the sign of y, so floorMod(-20, 100) is 80. */
    public static float floorMod(float x, float y) {
        return x - (float) Math.floor(x / y) * y;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Whether value lies in [min, max]. */
    public static boolean contains(float value, float min, float max) {
        return value >= min && value <= max;
    }
}
