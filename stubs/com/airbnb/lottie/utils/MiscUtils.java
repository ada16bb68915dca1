// Stands in for Lottie's math helpers: floor modulo, clamp and range check of floats.
package com.airbnb.lottie.utils;

public class MiscUtils {
    /** Floor modulo: the result has the sign of y, so a(-20, 100) is 80. */
    public static float a(float x, float y) {
        return x - (float) Math.floor(x / y) * y;
    }

    public static float b(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Whether value lies in [min, max]. */
    public static boolean c(float value, float min, float max) {
        return value >= min && value <= max;
    }
}
