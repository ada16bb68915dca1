// Stands in for Lottie's frame info: the frames, values and progress a value callback is asked about.
package com.airbnb.lottie.f;

public class b_2<T> {
    public float a;
    public float b;
    public T c;
    public T d;
    public float e;
    public float f;
    public float g;

    public b_2<T> a(float startFrame, float endFrame, T startValue, T endValue,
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
