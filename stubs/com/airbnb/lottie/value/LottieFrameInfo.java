// Stands in for Lottie's LottieFrameInfo: the frames, values and progress a value callback is asked about.
package com.airbnb.lottie.value;

/**
 * Exposes its values as public fields, where Lottie's keeps them private behind getters such as
 * getStartFrame().
 */
public class LottieFrameInfo<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float interpolatedKeyframeProgress;
    public float overallProgress;
    public float durationFrames;

    public LottieFrameInfo<T> set(float startFrame, float endFrame, T startValue, T endValue,
                                  float interpolatedKeyframeProgress, float overallProgress, float durationFrames) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;
        this.durationFrames = durationFrames;
        return this;
    }
}
