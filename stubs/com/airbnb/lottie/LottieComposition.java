// Stands in for Lottie's composition: the frame range and frame rate of an animation.
package com.airbnb.lottie;

public class LottieComposition {
    private final float a;
    private final float b;
    private final float c;

    public LottieComposition(float startFrame, float endFrame, float frameRate) {
        a = startFrame;
        b = endFrame;
        c = frameRate;
    }

    public float d() {
        return a;
    }

    public float e() {
        return b;
    }

    public float f() {
        return c;
    }

    /** Duration in frames. */
    public float k() {
        return b - a;
    }

    /** Duration in milliseconds. */
    public float c() {
        return k() / c * 1000;
    }
}
