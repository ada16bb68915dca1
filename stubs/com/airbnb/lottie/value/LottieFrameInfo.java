// Stands in for Lottie's frame info: the frames, values and progress a value callback is asked about.
package com.airbnb.lottie.value;

public class LottieFrameInfo<T> {
    public float a;
    public float b;
    public T c;
    public T d;
    public float e;
    public float f;
    public float g;

    public LottieFrameInfo<T> a(float startFrame, float endFrame, T startValue, T endValue,
                    float interpolatedKeyframeProgress, float overallProgress, float durationFrames) {
        a = startFrame;
        b = endFrame;
        c = startValue;
        d = endValue;
        e = interpolatedKeyframeProgress;
        f = overallProgress;
        g = durationFrames;
        return this;
    }
}
