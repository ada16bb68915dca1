package com.airbnb.lottie.value;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class LottieValueCallback<T> {
    /**
     * One LottieFrameInfo is kept per instance and reused by every call to the final a(...).
     */
    private final LottieFrameInfo<T> c = new LottieFrameInfo<>();
    BaseKeyframeAnimation<?, ?> a;
    protected T b = null;

    public LottieValueCallback() {
    }

    public LottieValueCallback(T value) {
        this.b = value;
    }

    /**
     * The evaluator is ignored here. Without a stored value this throws.
     */
    public T a(LottieFrameInfo<T> evaluator) {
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

    public final void a(BaseKeyframeAnimation<?, ?> animation) {
        this.a = animation;
    }
}
