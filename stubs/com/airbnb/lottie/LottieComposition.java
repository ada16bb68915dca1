// Stands in for Lottie's LottieComposition: the frame range and frame rate of an animation.
package com.airbnb.lottie;

public class LottieComposition {
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    public LottieComposition(float startFrame, float endFrame, float frameRate) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public float getFrameRate() {
        return frameRate;
    }

    /** Duration in frames. */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    /** Duration in milliseconds. */
    public float getDuration() {
        // Keeps fractions of a millisecond; Lottie cuts the duration to whole milliseconds.
        return getDurationFrames() / frameRate * 1000;
    }
}
