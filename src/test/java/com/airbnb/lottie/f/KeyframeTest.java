package com.airbnb.lottie.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.e_2;

import org.junit.Test;

public class KeyframeTest {
    private final e_2 composition = new e_2(20, 120, 30);

    @Test
    public void keyframeCoversItsProgressRange() {
        a_2<Float> keyframe = new a_2<>(composition, 1f, 2f, null, 45, 70f);
        assertEquals(0.25f, keyframe.b(), 1e-6);
        assertEquals(0.5f, keyframe.c(), 1e-6);
        assertTrue(keyframe.a(0.25f));
        assertTrue(keyframe.a(0.49f));
        assertFalse(keyframe.a(0.5f));
        assertFalse(keyframe.a(0.24f));

        assertEquals(1f, new a_2<>(composition, 1f, 2f, null, 45, null).c(), 0);
        a_2<Float> whole = new a_2<>(3f);
        assertTrue(whole.a(0) && whole.a(0.99f));
        assertFalse(whole.a(1));
    }

    @Test
    public void valueCallbackGivesItsStaticValueOrThrows() {
        assertEquals("v", new c_2<>("v").a(0, 10, "a", "b", 0.5f, 0.5f, 10));
        try {
            new c_2<String>().a(0, 10, "a", "b", 0.5f, 0.5f, 10);
            throw new AssertionError("no value, no throw");
        } catch (IllegalArgumentException expected) {
        }
    }
}
