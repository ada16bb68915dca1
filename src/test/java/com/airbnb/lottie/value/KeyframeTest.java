/*
 * Checks Keyframe progress ranges inside a composition spanning frames 20..120 at 30 fps, and the
 * static value of LottieValueCallback.
 */
package com.airbnb.lottie.value;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;

public class KeyframeTest {
    private final LottieComposition composition = new LottieComposition(20, 120, 30);

    @Test
    public void keyframeCoversItsProgressRange() {
        // Frames 45..70 map to (45 - 20) / 100 = 0.25 and (70 - 20) / 100 = 0.5. The start is
        // included and the end is excluded.
        Keyframe<Float> keyframe = new Keyframe<>(composition, 1f, 2f, null, 45, 70f);
        assertEquals(0.25f, keyframe.getStartProgress(), 1e-6);
        assertEquals(0.5f, keyframe.getEndProgress(), 1e-6);
        assertTrue(keyframe.containsProgress(0.25f));
        assertTrue(keyframe.containsProgress(0.49f));
        assertFalse(keyframe.containsProgress(0.5f));
        assertFalse(keyframe.containsProgress(0.24f));

        // A null end frame makes the keyframe run to progress 1.
        assertEquals(1f, new Keyframe<>(composition, 1f, 2f, null, 45, null).getEndProgress(), 0);
        Keyframe<Float> whole = new Keyframe<>(3f);
        assertTrue(whole.containsProgress(0) && whole.containsProgress(0.99f));
        assertFalse(whole.containsProgress(1));
    }

    @Test
    public void valueCallbackGivesItsStaticValueOrThrows() {
        assertEquals("v", new LottieValueCallback<>("v").getValueInternal(0, 10, "a", "b", 0.5f, 0.5f, 10));
        try {
            new LottieValueCallback<String>().getValueInternal(0, 10, "a", "b", 0.5f, 0.5f, 10);
            // AssertionError is not an IllegalArgumentException, so it escapes the catch when no
            // exception is thrown.
            throw new AssertionError("no value, no throw");
        } catch (IllegalArgumentException expected) {
        }
    }
}
