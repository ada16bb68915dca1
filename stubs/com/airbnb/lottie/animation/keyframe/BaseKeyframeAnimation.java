// Stands in for Lottie's keyframe animation: e() gives the value of its keyframes at its progress.
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class BaseKeyframeAnimation<K, A> {
    private final List<Keyframe<K>> a;
    private float b = 0f;

    public BaseKeyframeAnimation(List<Keyframe<K>> keyframes) {
        a = keyframes;
    }

    public void a(float progress) {
        b = progress;
    }

    /** Float keyframes are interpolated; other keyframes give their start value. */
    @SuppressWarnings("unchecked")
    public A e() {
        Keyframe<K> k = a.get(a.size() - 1);
        for (Keyframe<K> each : a) {
            if (each.a(b)) {
                k = each;
                break;
            }
        }
        if (k.d() || !(k.a instanceof Float)) {
            return (A) k.a;
        }
        float t = k.c.getInterpolation(Math.min(1f, (b - k.b()) / (k.c() - k.b())));
        return (A) Float.valueOf((Float) k.a + t * ((Float) k.b - (Float) k.a));
    }
}
