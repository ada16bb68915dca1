/*
 * Supplies the value for an animated property, either a fixed value from the constructor or one
 * computed by a subclass that overrides getValue(...). getValueInternal(...) is the final entry
 * point: it loads the keyframe timing into the shared frame info and hands that to getValue(...).
 */
package com.airbnb.lottie.value;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class LottieValueCallback<T> {
    /**
     * One LottieFrameInfo is kept per instance and reused by every call to getValueInternal(...).
     */
    private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();
    BaseKeyframeAnimation<?, ?> animation;
    protected T value = null;

    public LottieValueCallback() {
    }

    public LottieValueCallback(T value) {
        this.value = value;
    }

    /**
     * The frame info is ignored here. Without a stored value this throws.
     */
    public T getValue(LottieFrameInfo<T> frameInfo) {
        if (value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor " +
                    ", call setValue, or override getValue.");
        }
        return value;
    }

    public final T getValueInternal(float startFrame, float endFrame, T startValue, T secondStartValue,
                                    float interpolatedKeyframeProgress, float overallProgress,
                                    float durationFrames) {
        return getValue(frameInfo.set(startFrame, endFrame, startValue, secondStartValue,
                interpolatedKeyframeProgress, overallProgress, durationFrames));
    }

    /**
     * Final, so subclasses cannot override it; the field it sets stays visible to code in this
     * package.
     */
    public final void setAnimation(BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
