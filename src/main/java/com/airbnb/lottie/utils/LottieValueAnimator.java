package com.airbnb.lottie.utils;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import com.airbnb.lottie.LottieComposition;

/**
 * Drives frame d from Choreographer callbacks. f and g hold Integer.MIN_VALUE and
 * Integer.MAX_VALUE until set, which n() and o() read as no limit.
 */
public class LottieValueAnimator extends BaseLottieAnimator implements Choreographer.FrameCallback {
    private LottieComposition h;
    private float b = 1f;
    private long c = 0;
    private float d = 0f;
    private int e_11 = 0;
    private float f = Integer.MIN_VALUE;
    private float g = Integer.MAX_VALUE;
    protected boolean a = false;

    @Override
    public Object getAnimatedValue() {
        return d();
    }

    public float d() {
        if (h == null) {
            return 0;
        }
        return (d - h.d()) / (h.e() - h.d());
    }

    @Override
    public float getAnimatedFraction() {
        if (h == null) {
            return 0;
        }

        // With negative speed the fraction counts from the upper end, so reversed play still runs
        // from 0 to 1. With n() = 0, o() = 100 and d = 25 it is 0.25 forward and 0.75 reversed.
        if (m()) {
            return (o() - d) / (o() - n());
        } else {
            return (d - n()) / (o() - n());
        }
    }

    @Override
    public long getDuration() {
        return h == null ? 0 : (long) h.c();
    }

    public float e() {
        return d;
    }

    @Override
    public boolean isRunning() {
        return a;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // A posted frame callback runs only once, so the next one is requested before any early
        // return.
        j();
        if (h == null || !isRunning()) {
            return;
        }
        long now = System.nanoTime();
        long timeSinceFrame = now - c;
        float frameDuration = l();
        float dFrames = timeSinceFrame / frameDuration;
        int iFrames = (int) dFrames;
        if (iFrames == 0) {
            return;
        }
        d += m() ? -iFrames : iFrames;
        // ended is taken from d before d is reassigned on the next line.
        boolean ended = !MiscUtils.c(d, n(), o());
        d = MiscUtils.b(d, n(), o());
        // Keep the fractional part of the elapsed frames for the next callback.
        c = (long) (now - (dFrames - iFrames) * frameDuration);
        c();
        if (ended) {
            if (getRepeatCount() == ValueAnimator.INFINITE || e_11 < getRepeatCount()) {
                a();
                e_11++;
                if (getRepeatMode() == ValueAnimator.REVERSE) {
                    f();
                } else {
                    d = m() ? o() : n();
                }
                // Restarting the clock drops the leftover fraction kept above, so a new pass
                // carries no time over.
                c = now;
            } else {
                d = m() ? n() : o();
                b(m());
                k();
            }
        }
        p();
    }

    /**
     * Nanoseconds per frame step: with h.f() = 30 and speed 2, about 16,666,667. Without h no
     * frame ever advances.
     */
    private float l() {
        return h == null ? Float.MAX_VALUE : 1000000000 / h.f() / Math.abs(b);
    }

    /**
     * h must be set before n() is read, since n() returns 0 while h is null.
     */
    public void a(LottieComposition h) {
        this.h = h;
        d = n();
        c = System.nanoTime();
    }

    public void a(int frame) {
        if (this.d == frame) {
            return;
        }
        this.d = MiscUtils.b(frame, n(), o());
        p();
        c = System.nanoTime();
        c();
    }

    public void b(int minFrame) {
        this.f = minFrame;
        if (this.d < minFrame) {
            this.d = minFrame;
        }
    }

    public void c(int maxFrame) {
        this.g = maxFrame;
        if (this.d > maxFrame) {
            this.d = maxFrame;
        }
    }

    public void f() {
        a(-g());
    }

    public void a(float speed) {
        this.b = speed;
    }

    public float g() {
        return b;
    }

    public void h() {
        d = m() ? o() : n();
        c = System.nanoTime();
        e_11 = 0;
        j();
        a(m());
    }

    public void i() {
        k();
        b(m());
    }

    @Override
    public void cancel() {
        b();
        k();
    }

    private boolean m() {
        return g() < 0;
    }

    private float n() {
        return h == null ? 0 : f == Integer.MIN_VALUE ? h.d() : f;
    }

    private float o() {
        return h == null ? 0 : g == Integer.MAX_VALUE ? h.e() : g;
    }

    protected void j() {
        // Removing first keeps this callback from being queued twice.
        k();
        Choreographer.getInstance().postFrameCallback(this);
        a = true;
    }

    protected void k() {
        Choreographer.getInstance().removeFrameCallback(this);
        a = false;
    }

    private void p() {
        if (h == null) {
            return;
        }
        // Checks the raw f and g, not n() and o(). While they hold their sentinels, any usual
        // frame passes.
        if (d < f || d > g) {
            throw new IllegalStateException(String.format("Frame must be [%f,%f]. It is %f",
                    f, g, d));
        }
    }
}
