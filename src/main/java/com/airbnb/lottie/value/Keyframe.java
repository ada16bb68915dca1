/*
 * Holds one animated segment: a start and end value, an optional interpolator and the frame span
 * they cover. It converts that span into progress fractions of the composition's length.
 * getStartProgress() and getEndProgress() compute lazily and cache their result, and
 * containsProgress(...) uses both to test whether an overall progress falls inside this keyframe.
 */
package com.airbnb.lottie.value;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    private final LottieComposition composition;

    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks a progress not yet computed; it is the smallest positive float, so a
     * computed 0 is still told apart from it.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;


    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
               float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition, getStartProgress() is 0 and getEndProgress() is 1, so this keyframe covers
     * the whole range.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }


    public float getStartProgress() {
        if (composition == null) {
            return 0;
        }
        if (startProgress == Float.MIN_VALUE) {
            // With composition.getStartFrame() = 0 and getDurationFrames() = 100, start frame 25 gives 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Span length over the composition's length, added to the start: startFrame 25,
                // endFrame 50, start frame 0 and 100 duration frames give 0.25 + 0.25 = 0.5.
                float startToEndProgress = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = getStartProgress() + startToEndProgress;
            }
        }
        // Cached on first call, so later changes to endFrame are not seen.
        return endProgress;
    }

    /**
     * Static when no interpolator was given, as in the single-value constructor.
     */
    public boolean isStatic() {
        return interpolator == null;
    }

    /**
     * Start inclusive, end exclusive: with progresses 0.25 and 0.5, a progress of 0.5 belongs to
     * the next keyframe, not this one.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
