package com.airbnb.lottie.value;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    private final LottieComposition h;

    public final T a;
    public final T b;
    public final Interpolator c;
    public final float d;
    public Float e;

    /**
     * Float.MIN_VALUE marks a progress as not yet computed. It is the smallest positive float, not
     * a negative one.
     */
    private float i = Float.MIN_VALUE;
    private float j = Float.MIN_VALUE;

    public PointF f_28 = null;
    public PointF g = null;


    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
               float startFrame, Float endFrame) {
        this.h = composition;
        this.a = startValue;
        this.b = endValue;
        this.c = interpolator;
        this.d = startFrame;
        this.e = endFrame;
    }

    /**
     * With no composition, b() is 0 and c() is 1, so this keyframe covers the whole range.
     */
    public Keyframe(T value) {
        this.h = null;
        this.a = value;
        this.b = value;
        this.c = null;
        this.d = Float.MIN_VALUE;
        this.e = Float.MAX_VALUE;
    }


    public float b() {
        if (h == null) {
            return 0;
        }
        if (i == Float.MIN_VALUE) {
            // With h.d() = 0 and h.k() = 100, start frame 25 gives 0.25.
            i = (d - h.d()) / h.k();
        }
        return i;
    }

    public float c() {
        if (h == null) {
            return 1;
        }
        if (j == Float.MIN_VALUE) {
            if (e == null) {
                j = 1f;
            } else {
                float startToEndProgress = (e - d) / h.k();
                j = b() + startToEndProgress;
            }
        }
        // Cached on first call, so later changes to e are not seen.
        return j;
    }

    public boolean d() {
        return c == null;
    }

    public boolean a(float progress) {
        return progress >= b() && progress < c();
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + a +
                ", endValue=" + b +
                ", startFrame=" + d +
                ", endFrame=" + e +
                ", interpolator=" + c +
                '}';
    }
}
