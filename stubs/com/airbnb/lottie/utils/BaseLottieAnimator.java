// Stands in for Lottie's BaseLottieAnimator: a ValueAnimator that tells its own listeners.
package com.airbnb.lottie.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Update listeners live in its own set, as in Lottie; other listeners stay in ValueAnimator's
 * list, copied before each notice, where Lottie keeps a second set.
 */
public abstract class BaseLottieAnimator extends ValueAnimator {
    private final CopyOnWriteArraySet<AnimatorUpdateListener> updateListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    @Override
    public void removeUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.remove(listener);
    }

    private ArrayList<AnimatorListener> copyOfListeners() {
        ArrayList<AnimatorListener> list = getListeners();
        return list == null ? new ArrayList<AnimatorListener>() : new ArrayList<>(list);
    }

    /** Tells the listeners of a repeat. */
    void notifyRepeat() {
        for (Animator.AnimatorListener listener : copyOfListeners()) {
            listener.onAnimationRepeat(this);
        }
    }

    /** Tells the listeners of a cancel. */
    void notifyCancel() {
        for (Animator.AnimatorListener listener : copyOfListeners()) {
            listener.onAnimationCancel(this);
        }
    }

    /** Tells the update listeners of a new frame. */
    void notifyUpdate() {
        for (AnimatorUpdateListener listener : updateListeners) {
            listener.onAnimationUpdate(this);
        }
    }

    void notifyStart(boolean isReverse) {
        for (Animator.AnimatorListener listener : copyOfListeners()) {
            listener.onAnimationStart(this, isReverse);
        }
    }

    void notifyEnd(boolean isReverse) {
        for (Animator.AnimatorListener listener : copyOfListeners()) {
            listener.onAnimationEnd(this, isReverse);
        }
    }
}
