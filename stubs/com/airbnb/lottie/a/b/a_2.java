// Stands in for Lottie's keyframe animation: e() gives the value of its keyframes at its progress.
package com.airbnb.lottie.a.b;

import java.util.List;

public class a_2<K, A> {
    private final List<com.airbnb.lottie.f.a_2<K>> a;
    private float b = 0f;

    public a_2(List<com.airbnb.lottie.f.a_2<K>> keyframes) {
        a = keyframes;
    }

    public void a(float progress) {
        b = progress;
    }

    /** Float keyframes are interpolated; other keyframes give their start value. */
    @SuppressWarnings("unchecked")
    public A e() {
        com.airbnb.lottie.f.a_2<K> k = a.get(a.size() - 1);
        for (com.airbnb.lottie.f.a_2<K> each : a) {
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
