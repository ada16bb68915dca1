// Stands in for Lottie's base animator: a ValueAnimator that tells its own listeners.
package com.airbnb.lottie.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseLottieAnimator extends ValueAnimator {
    private final CopyOnWriteArraySet<AnimatorUpdateListener> u = new CopyOnWriteArraySet<>();

    @Override
    public void addUpdateListener(AnimatorUpdateListener listener) {
        u.add(listener);
    }

    @Override
    public void removeUpdateListener(AnimatorUpdateListener listener) {
        u.remove(listener);
    }

    private ArrayList<AnimatorListener> l() {
        ArrayList<AnimatorListener> list = getListeners();
        return list == null ? new ArrayList<AnimatorListener>() : new ArrayList<>(list);
    }

    /** Tells the listeners of a repeat. */
    void a() {
        for (Animator.AnimatorListener listener : l()) {
            listener.onAnimationRepeat(this);
        }
    }

    /** Tells the listeners of a cancel. */
    void b() {
        for (Animator.AnimatorListener listener : l()) {
            listener.onAnimationCancel(this);
        }
    }

    /** Tells the update listeners of a new frame. */
    void c() {
        for (AnimatorUpdateListener listener : u) {
            listener.onAnimationUpdate(this);
        }
    }

    void a(boolean isReverse) {
        for (Animator.AnimatorListener listener : l()) {
            listener.onAnimationStart(this, isReverse);
        }
    }

    void b(boolean isReverse) {
        for (Animator.AnimatorListener listener : l()) {
            listener.onAnimationEnd(this, isReverse);
        }
    }
}
