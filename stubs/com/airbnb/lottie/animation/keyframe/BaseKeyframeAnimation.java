// Stands in for Lottie's BaseKeyframeAnimation: getValue() gives the value of its keyframes at its progress.
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class BaseKeyframeAnimation<K, A> {
    private final List<Keyframe<K>> keyframes;
    private float progress = 0f;

    public BaseKeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Only stores the progress; Lottie's clamps it to the keyframes' range and tells listeners.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** Float keyframes are interpolated; other keyframes give their start value. */
    @SuppressWarnings("unchecked")
    public A getValue() {
        Keyframe<K> k = keyframes.get(keyframes.size() - 1);
        for (Keyframe<K> each : keyframes) {
            if (each.containsProgress(progress)) {
                k = each;
                break;
            }
        }
        if (k.isStatic() || !(k.startValue instanceof Float)) {
            return (A) k.startValue;
        }
        float t = k.interpolator.getInterpolation(Math.min(1f, (progress - k.getStartProgress()) / (k.getEndProgress() - k.getStartProgress())));
        return (A) Float.valueOf((Float) k.startValue + t * ((Float) k.endValue - (Float) k.startValue));
    }
}
