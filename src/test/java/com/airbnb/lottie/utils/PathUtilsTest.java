package com.airbnb.lottie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {

    /** Summed length of all contours. */
    private static float length(Path path) {
        // forceClosed is false, so an open line is measured as drawn rather than closed back to
        // its start.
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0;
        // The do-while measures the first contour before nextContour moves on, and then every
        // later contour.
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        return length;
    }

    private static Path line() {
        // With null control points the path is a straight segment from (0,0) to (100,0).
        return Utils.createPath(new PointF(0, 0), new PointF(100, 0), null, null);
    }

    /** Trims a 100-long line; checks the length and x range left. */
    private static void assertTrim(float start, float end, float offset, float length,
                                   float left, float right) {
        Path path = line();
        Utils.applyTrimPathIfNeeded(path, start, end, offset);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Lengths and bounds are allowed a 0.5 tolerance.
        assertEquals(length, length(path), 0.5f);
        assertEquals(left, bounds.left, 0.5f);
        assertEquals(right, bounds.right, 0.5f);
    }

    private static BaseKeyframeAnimation<Float, Float> value(float value) {
        // A Keyframe built from a value alone covers the whole progress range, so this animation
        // holds value throughout.
        return new BaseKeyframeAnimation<>(Collections.singletonList(new Keyframe<>(value)));
    }

    @Test
    public void buildsStraightOrCurvedPaths() {
        assertEquals(100f, length(line()), 0.5f);
        PointF zero = new PointF();
        // Zero control points still give the straight 100-long line.
        assertEquals(100f, length(Utils.createPath(new PointF(0, 0), new PointF(100, 0), zero, zero)), 0.5f);
        Path curve = Utils.createPath(new PointF(0, 0), new PointF(100, 0), new PointF(0, 60), new PointF(0, 60));
        // Control points at (0,60) bend the path off the axis, so it is longer than the straight
        // 100.
        assertTrue(length(curve) > 110);
    }

    @Test
    public void measuresTheScaleOfAMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(3, 3);
        matrix.postRotate(30);
        matrix.postTranslate(40, -7);
        // The scale of 3 must be recovered even after a rotation and a translation are applied.
        assertEquals(3f, Utils.getScale(matrix), 1e-5);
    }

    @Test
    public void trimsByStartEndAndOffset() {
        assertTrim(0.2f, 0.6f, 0, 40, 20, 60);
        // Swapping start and end trims to the same 20..60 segment.
        assertTrim(0.6f, 0.2f, 0, 40, 20, 60);
        // Past the end on both sides: shifted back by a whole length.
        assertTrim(0.5f, 0.9f, 0.6f, 40, 10, 50);
        // Over the end: 80..100 and 0..20.
        assertTrim(0.5f, 0.9f, 0.3f, 40, 0, 100);
        // Before the start: -20..20 wraps to 80..100 and 0..20.
        assertTrim(0.1f, 0.5f, -0.3f, 40, 0, 100);
        // Keeping the full range leaves the whole line, whatever the offset.
        assertTrim(0, 1, 0.5f, 100, 0, 100);
        // Equal start and end leave an empty path, with length 0 and zero bounds.
        assertTrim(0.3f, 0.3f, 0, 0, 0, 0);

        // A trim path gives percentages and degrees: 10..50 shifted by a quarter.
        Path path = line();
        Utils.applyTrimPathIfNeeded(path, new TrimPathContent(value(10), value(50), value(90)));
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // An offset of 90 degrees is 90 / 360 = 0.25, so 0.10..0.50 becomes 0.35..0.75, which is
        // 35..75 on the line.
        assertEquals(35f, bounds.left, 0.5f);
        assertEquals(75f, bounds.right, 0.5f);
    }

    @Test
    public void hashesAndComparesInOrder() {
        // 17 * 31 * 2 = 1054, so the zero arguments leave the hash unchanged.
        assertEquals(1054, Utils.hashFor(2, 0, 0, 0));
        // Each nonzero argument multiplies the hash by 31 and by itself, truncating to int each
        // time: 17 * 31 * 1.5 = 790.5 gives 790, then 790 * 31 * 2 = 48980.
        assertEquals((int) ((int) (17 * 31 * 1.5f) * 31 * 2f), Utils.hashFor(1.5f, 0, 2, 0));

        // The first three numbers are checked against the last three. The major version decides
        // here, so 2.0.0 passes 1.9.9.
        assertTrue(Utils.isAtLeastVersion(2, 0, 0, 1, 9, 9));
        // With equal majors the minor version decides, and 1.1.9 falls below 1.2.0.
        assertFalse(Utils.isAtLeastVersion(1, 1, 9, 1, 2, 0));
        assertTrue(Utils.isAtLeastVersion(1, 2, 3, 1, 2, 3));
        assertFalse(Utils.isAtLeastVersion(1, 2, 3, 1, 2, 4));
    }
}
