package com.airbnb.lottie.f;

public class c_2<T> {
    /**
     * One b_2 is kept per instance and reused by every call to the final a(...).
     */
    private final b_2<T> c = new b_2<>();
    com.airbnb.lottie.a.b.a_2<?, ?> a;
    protected T b = null;

    public c_2() {
    }

    public c_2(T value) {
        this.b = value;
    }

    /**
     * The evaluator is ignored here. Without a stored value this throws.
     */
    public T a(b_2<T> evaluator) {
        if (b == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor " +
                    ", call setValue, or override getValue.");
        }
        return b;
    }

    public final T a(float startFrame, float endFrame, T startValue, T secondStartValue,
                     float interpolatedKeyframeProgress, float overallProgress,
                     float durationFrames) {
        return a(c.a(startFrame, endFrame, startValue, secondStartValue,
                interpolatedKeyframeProgress, overallProgress, durationFrames));
    }

    public final void a(com.airbnb.lottie.a.b.a_2<?, ?> animation) {
        this.a = animation;
    }
}
