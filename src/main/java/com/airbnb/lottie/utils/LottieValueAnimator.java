package com.airbnb.lottie.utils;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import com.airbnb.lottie.LottieComposition;

/**
 * Drives frame from Choreographer callbacks. minFrame and maxFrame hold Integer.MIN_VALUE and
 * Integer.MAX_VALUE until set, which getMinFrame() and getMaxFrame() read as no limit.
 */
public class LottieValueAnimator extends BaseLottieAnimator implements Choreographer.FrameCallback {
    /**
     * Without a composition, every progress and fraction getter returns 0 and doFrame does
     * nothing.
     */
    private LottieComposition composition;
    private float speed = 1f;
    private long lastFrameTimeNs = 0;
    private float frame = 0f;
    private int repeatCount = 0;
    private float minFrame = Integer.MIN_VALUE;
    private float maxFrame = Integer.MAX_VALUE;
    protected boolean running = false;

    @Override
    public Object getAnimatedValue() {
        return getAnimatedValueAbsolute();
    }

    public float getAnimatedValueAbsolute() {
        if (composition == null) {
            return 0;
        }
        // This is progress over the whole composition, ignoring getMinFrame(), getMaxFrame() and
        // speed. With start frame 0, end frame 100 and frame 25 it is 0.25.
        return (frame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
    }

    @Override
    public float getAnimatedFraction() {
        if (composition == null) {
            return 0;
        }

        // With negative speed the fraction counts from the upper end, so reversed play still runs
        // from 0 to 1. With getMinFrame() = 0, getMaxFrame() = 100 and frame = 25 it is 0.25
        // forward and 0.75 reversed.
        if (isReversed()) {
            return (getMaxFrame() - frame) / (getMaxFrame() - getMinFrame());
        } else {
            return (frame - getMinFrame()) / (getMaxFrame() - getMinFrame());
        }
    }

    @Override
    public long getDuration() {
        return composition == null ? 0 : (long) composition.getDuration();
    }

    public float getFrame() {
        return frame;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // A posted frame callback runs only once, so the next one is requested before any early
        // return.
        postFrameCallback();
        if (composition == null || !isRunning()) {
            return;
        }
        long now = System.nanoTime();
        long timeSinceFrame = now - lastFrameTimeNs;
        float frameDuration = getFrameDurationNs();
        float dFrames = timeSinceFrame / frameDuration;
        int iFrames = (int) dFrames;
        // Less than one whole frame has passed, so lastFrameTimeNs is left alone and the time adds
        // up. At 30 fps and speed 1 a frame lasts about 33,333,333 ns, so callbacks about 16.7 ms
        // apart advance only every second time.
        if (iFrames == 0) {
            return;
        }
        // Frame moves only in whole steps, down when speed is negative.
        frame += isReversed() ? -iFrames : iFrames;
        // ended is taken from frame before frame is reassigned on the next line.
        boolean ended = !MiscUtils.contains(frame, getMinFrame(), getMaxFrame());
        frame = MiscUtils.clamp(frame, getMinFrame(), getMaxFrame());
        // Keep the fractional part of the elapsed frames for the next callback.
        lastFrameTimeNs = (long) (now - (dFrames - iFrames) * frameDuration);
        notifyUpdate();
        if (ended) {
            // repeatCount counts repeats already done. With getRepeatCount() = 2, a pass ends
            // twice by repeating and the third time by stopping, so there are three passes.
            if (getRepeatCount() == ValueAnimator.INFINITE || repeatCount < getRepeatCount()) {
                notifyRepeat();
                repeatCount++;
                if (getRepeatMode() == ValueAnimator.REVERSE) {
                    // Frame stays at the bound it was clamped to, and the flipped speed runs it
                    // back from there.
                    reverseAnimationSpeed();
                } else {
                    frame = isReversed() ? getMaxFrame() : getMinFrame();
                }
                // Restarting the clock drops the leftover fraction kept above, so a new pass
                // carries no time over.
                lastFrameTimeNs = now;
            } else {
                // Pins frame to the far end of the play direction before listeners are told.
                frame = isReversed() ? getMinFrame() : getMaxFrame();
                notifyEnd(isReversed());
                // This also cancels the callback posted at the top of this method and clears
                // running.
                removeFrameCallback();
            }
        }
        verifyFrame();
    }

    /**
     * Nanoseconds per frame step: with composition.getFrameRate() = 30 and speed 2, about
     * 16,666,667. Without a composition no frame ever advances.
     */
    private float getFrameDurationNs() {
        return composition == null ? Float.MAX_VALUE : 1000000000 / composition.getFrameRate() / Math.abs(speed);
    }

    /**
     * composition must be set before getMinFrame() is read, since getMinFrame() returns 0 while
     * composition is null.
     */
    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        frame = getMinFrame();
        lastFrameTimeNs = System.nanoTime();
    }

    public void setFrame(int frame) {
        // An int frame equal to the current float returns without notifying listeners.
        if (this.frame == frame) {
            return;
        }
        this.frame = MiscUtils.clamp(frame, getMinFrame(), getMaxFrame());
        verifyFrame();
        lastFrameTimeNs = System.nanoTime();
        notifyUpdate();
    }

    public void setMinFrame(int minFrame) {
        this.minFrame = minFrame;
        // Only frame is moved. Listeners are not notified and lastFrameTimeNs is not reset.
        if (this.frame < minFrame) {
            this.frame = minFrame;
        }
    }

    public void setMaxFrame(int maxFrame) {
        this.maxFrame = maxFrame;
        if (this.frame > maxFrame) {
            this.frame = maxFrame;
        }
    }

    public void reverseAnimationSpeed() {
        setSpeed(-getSpeed());
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void playAnimation() {
        // Reversed play starts at the upper bound.
        frame = isReversed() ? getMaxFrame() : getMinFrame();
        lastFrameTimeNs = System.nanoTime();
        // A new play counts its repeats from zero again.
        repeatCount = 0;
        postFrameCallback();
        notifyStart(isReversed());
    }

    public void endAnimation() {
        // Frame is left where it is; only the callbacks stop.
        removeFrameCallback();
        notifyEnd(isReversed());
    }

    @Override
    public void cancel() {
        // Listeners hear of the cancel before the callback is removed.
        notifyCancel();
        removeFrameCallback();
    }

    private boolean isReversed() {
        return getSpeed() < 0;
    }

    private float getMinFrame() {
        // Falls back to the composition's own start frame while the minFrame sentinel is in place.
        return composition == null ? 0 : minFrame == Integer.MIN_VALUE ? composition.getStartFrame() : minFrame;
    }

    private float getMaxFrame() {
        return composition == null ? 0 : maxFrame == Integer.MAX_VALUE ? composition.getEndFrame() : maxFrame;
    }

    protected void postFrameCallback() {
        // Removing first keeps this callback from being queued twice.
        removeFrameCallback();
        Choreographer.getInstance().postFrameCallback(this);
        running = true;
    }

    protected void removeFrameCallback() {
        Choreographer.getInstance().removeFrameCallback(this);
        running = false;
    }

    private void verifyFrame() {
        if (composition == null) {
            return;
        }
        // Checks the raw minFrame and maxFrame, not getMinFrame() and getMaxFrame(). While they
        // hold their sentinels, any usual frame passes.
        if (frame < minFrame || frame > maxFrame) {
            throw new IllegalStateException(String.format("Frame must be [%f,%f]. It is %f",
                    minFrame, maxFrame, frame));
        }
    }
}
