/*
 * Tests LottieValueAnimator playback against Robolectric's looper clock. Each test builds an
 * animator with animator(). That animator logs its listener events into told and counts update
 * calls in updates. The test then moves time forward with run() and checks the frame, the
 * fractions, the speed, the running state and the exact order of events. JUnit makes a new
 * instance for each test, so told and updates start empty every time.
 */
package com.airbnb.lottie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Looper;

import com.airbnb.lottie.LottieComposition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Instrumenting the package makes LottieValueAnimator's System.nanoTime follow the looper clock; with the
// Choreographer paused, each run() ends in exactly one frame callback.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.airbnb.lottie")
public class FrameAnimatorTest {
    /**
     * Events in the order they fire, as "start <isReverse>", "end <isReverse>", "repeat" or
     * "cancel". Tests compare the whole list, so any extra or missing event fails them.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * Since each run() yields one frame, this counts the frames the animator handled while it was
     * running.
     */
    private int updates;

    @Before
    public void pauseChoreographer() {
        // Runs before any animator exists, so no frame callback runs until run() advances the
        // clock.
        ShadowChoreographer.setPaused(true);
    }

    /** Frames start..end at 100 fps: one frame per 10 ms at speed 1. */
    private LottieValueAnimator animator(float start, float end) {
        LottieValueAnimator animator = new LottieValueAnimator();
        animator.setComposition(new LottieComposition(start, end, 100));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                told.add("start " + isReverse);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                told.add("end " + isReverse);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                told.add("repeat");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                told.add("cancel");
            }
        });
        // Incremented on every update callback, with no filtering.
        animator.addUpdateListener(animation -> updates++);
        return animator;
    }

    private static void run(int ms) {
        // Moves the main looper clock forward by ms and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsFromMinToMaxAtItsSpeedThenEnds() {
        LottieValueAnimator animator = animator(0, 100);
        animator.setMinFrame(10);
        animator.setMaxFrame(50);
        animator.setSpeed(2f);
        animator.playAnimation();
        // playAnimation places the frame on the min frame at once, before any time passes.
        assertEquals(10f, animator.getFrame(), 0);
        assertTrue(animator.isRunning());

        // At 100 fps and speed 2, 50 ms covers 10 frames, so the frame goes from 10 to 20.
        run(50);
        assertEquals(20f, animator.getFrame(), 0);
        // The fraction is relative to min..max: (20 - 10) / (50 - 10) = 0.25.
        assertEquals(0.25f, animator.getAnimatedFraction(), 1e-6);
        // The absolute value is relative to the whole composition: (20 - 0) / (100 - 0) = 0.2.
        assertEquals(0.2f, animator.getAnimatedValueAbsolute(), 1e-6);

        // 500 ms would carry the frame to 110, so it is held at the max frame 50 and the animation
        // ends.
        run(500);
        assertEquals(50f, animator.getFrame(), 0);
        assertFalse(animator.isRunning());
        run(100);
        // The final run(100) adds nothing because the animator has already stopped.
        assertEquals(2, updates);
        assertEquals(Arrays.asList("start false", "end false"), told);
    }

    @Test
    public void withoutMinFrameStartsAtTheCompositionsStartFrame() {
        LottieValueAnimator animator = animator(10, 70);
        animator.playAnimation();
        assertEquals(10f, animator.getFrame(), 0);
        // With no min frame set, the composition's own start frame is the zero point: (10 - 10) /
        // 60 = 0.
        assertEquals(0f, animator.getAnimatedValueAbsolute(), 0);
    }

    @Test
    public void reverseModeRepeatsBackwardsAndEndsReversed() {
        LottieValueAnimator animator = animator(0, 10);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.playAnimation();

        // One 200 ms frame passes frame 10. The first pass ends there, and REVERSE flips the speed
        // to -1 instead of jumping back.
        run(200);
        assertEquals(10f, animator.getFrame(), 0);
        assertEquals(-1f, animator.getSpeed(), 0);
        run(30);
        assertEquals(7f, animator.getFrame(), 0);
        // In reverse, the fraction counts down from max: 30 ms moves back 3 frames to 7, and (10 -
        // 7) / 10 = 0.3.
        assertEquals(0.3f, animator.getAnimatedFraction(), 1e-6);

        run(200);
        assertFalse(animator.isRunning());
        assertEquals(0f, animator.getFrame(), 0);
        // The animation ends on its backward pass, so the end event reports isReverse true.
        assertEquals(Arrays.asList("start false", "repeat", "end true"), told);
    }

    @Test
    public void restartModeRepeatsFromMinUntilCancelled() {
        LottieValueAnimator animator = animator(0, 10);
        // Robolectric's ValueAnimator turns INFINITE into 1, so a large count stands in for it.
        animator.setRepeatCount(5);
        animator.playAnimation();

        run(200);
        run(200);
        // Two full passes each give one repeat and restart at frame 0. The next 30 ms then reaches
        // frame 3.
        run(30);
        assertEquals(3f, animator.getFrame(), 0);
        assertTrue(animator.isRunning());

        animator.cancel();
        run(100);
        assertEquals(3f, animator.getFrame(), 0);
        assertFalse(animator.isRunning());
        // cancel leaves the frame where it was and logs only "cancel", with no "end".
        assertEquals(Arrays.asList("start false", "repeat", "repeat", "cancel"), told);
    }

    @Test
    public void reversedRestartRepeatsFromMaxAndEndsAtMin() {
        LottieValueAnimator animator = animator(0, 10);
        animator.setSpeed(-1f);
        animator.setRepeatCount(1);
        animator.playAnimation();
        // A negative speed starts playback at the max frame.
        assertEquals(10f, animator.getFrame(), 0);

        run(200);
        run(30);
        assertEquals(7f, animator.getFrame(), 0);
        run(200);
        assertFalse(animator.isRunning());
        assertEquals(0f, animator.getFrame(), 0);
        // Every event here reports reverse, from the start to the end at frame 0.
        assertEquals(Arrays.asList("start true", "repeat", "end true"), told);
    }
}
