package com.airbnb.lottie.utils;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.airbnb.lottie.L;
import com.airbnb.lottie.animation.content.TrimPathContent;

/**
 * The PathMeasure and scratch Paths are static and shared, so these methods must not run on two
 * threads at once.
 */
public final class Utils {
    /**
     * -1 marks the density as not yet read. It is read once from the system resources and then
     * cached.
     */
    private static float dpScale = -1;
    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path tempPath = new Path();
    private static final Path tempPath2 = new Path();

    /**
     * cp1 is an offset from startPoint and cp2 an offset from endPoint. If either is null, or both
     * are zero length, the result is a straight line.
     */
    public static Path createPath(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
        Path p = new Path();
        p.moveTo(startPoint.x, startPoint.y);
        if (cp1 != null && cp2 != null
                && (cp1.length() != 0 || cp2.length() != 0)) {
            p.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y,
                    endPoint.x + cp2.x, endPoint.y + cp2.y,
                    endPoint.x, endPoint.y);
        } else {
            p.lineTo(endPoint.x, endPoint.y);
        }
        return p;
    }

    /**
     * This is a shared scratch array, like the Paths above.
     */
    private static final float[] points = new float[4];
    private static final float SQRT_2 = (float) Math.sqrt(2);

    // Scale of the matrix, measured on a diagonal vector of length 2.
    public static float getScale(Matrix matrix) {
        points[0] = 0;
        points[1] = 0;
        points[2] = SQRT_2;
        points[3] = SQRT_2;
        matrix.mapPoints(points);
        // The test vector has length 2, hence the division. A uniform scale of 3 gives hypot 6, so
        // the result is 3.
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2f;
    }

    public static void applyTrimPathIfNeeded(Path path, TrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }

        // The first two values are percentages and the third is degrees, so an offset of 90 shifts
        // the trim by a quarter of the path.
        applyTrimPathIfNeeded(path,
                trimPath.getStart().getValue() / 100f,
                trimPath.getEnd().getValue() / 100f,
                trimPath.getOffset().getValue() / 360f);
    }


    public static void applyTrimPathIfNeeded(Path path, float startValue, float endValue, float offset) {
        L.beginSection("applyTrimPathIfNeeded");
        // false keeps an open path open, so its length is not counted around a closing segment.
        pathMeasure.setPath(path, false);
        float totalLength = pathMeasure.getLength();
        // Every return must call L.endSection with the label given to L.beginSection. The path is
        // kept whole when end minus start is within 0.01 of 1.
        if (startValue == 1f && endValue == 0f || totalLength < 1 || (Math.abs(endValue - startValue - 1) < 0.01)) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }

        float start = totalLength * startValue;
        float end = totalLength * endValue;
        // Start and end are put in order, so a trim given end-first cuts the same stretch.
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);

        // offset is a fraction of the length. Length 100 with offset 0.25 moves both ends by 25.
        float offsetValue = totalLength * offset;
        newStart += offsetValue;
        newEnd += offsetValue;

        // If the trim path has rotated around the path, we need to shift it by the rotation
        // before pruning it.
        if (newStart >= totalLength && newEnd >= totalLength) {
            newStart = MiscUtils.floorMod(newStart, totalLength);
            newEnd = MiscUtils.floorMod(newEnd, totalLength);
        }

        // Ends that fell below zero wrap to the far side. With length 100, -30 becomes 70.
        if (newStart < 0) {
            newStart = MiscUtils.floorMod(newStart, totalLength);
        }
        if (newEnd < 0) {
            newEnd = MiscUtils.floorMod(newEnd, totalLength);
        }

        // Nothing remains when the trimmed start and end meet.
        if (newStart == newEnd) {
            path.reset();
            L.endSection("applyTrimPathIfNeeded");
            return;
        }

        // The segment wraps around the end of the path.
        if (newStart >= newEnd) {
            // With length 100, start 80 and end 20 give -20..20. getSegment pins distances to
            // 0..length, so it takes 0..20 and the branch below adds 80..100.
            newStart -= totalLength;
        }

        tempPath.reset();
        // true begins the piece with a moveTo, so it starts where the segment starts and is not
        // joined to what came before.
        pathMeasure.getSegment(newStart, newEnd, tempPath, true);

        // With length 100, start 70 and end 130 give 70..100 above and 0..30 here.
        if (newEnd > totalLength) {
            tempPath2.reset();
            // With length 100, end 130 gives 30 here.
            pathMeasure.getSegment(0, newEnd % totalLength, tempPath2, true);
            tempPath.addPath(tempPath2);
        } else if (newStart < 0) {
            tempPath2.reset();
            pathMeasure.getSegment(newStart + totalLength, totalLength, tempPath2, true);
            tempPath.addPath(tempPath2);
        }

        // The caller's path is replaced in place.
        path.set(tempPath);

        L.endSection("applyTrimPathIfNeeded");
    }

    public static float dpScale() {
        if (dpScale == -1) {
            dpScale = Resources.getSystem().getDisplayMetrics().density;
        }
        return dpScale;
    }

    /**
     * Zero values are skipped and the cast truncates each step, so hashFor(2, 0, 0, 0) is 17 × 31 × 2 =
     * 1054.
     */
    public static int hashFor(float value1, float value2, float value3, float value4) {
        int hash = 17;
        if (value1 != 0) {
            hash = (int) (hash * 31 * value1);
        }
        if (value2 != 0) {
            hash = (int) (hash * 31 * value2);
        }
        if (value3 != 0) {
            hash = (int) (hash * 31 * value3);
        }
        if (value4 != 0) {
            hash = (int) (hash * 31 * value4);
        }
        return hash;
    }

    /**
     * True when version major.minor.patch is at least minMajor.minMinor.minPatch, compared part by
     * part in that order.
     */
    public static boolean isAtLeastVersion(int major, int minor, int patch, int minMajor, int minMinor, int minPatch) {
        if (major < minMajor) {
            return false;
        } else if (major > minMajor) {
            return true;
        }
        // major == minMajor
        if (minor < minMinor) {
            return false;
        } else if (minor > minMinor) {
            return true;
        }
        // minor == minMinor
        if (patch >= minPatch) {
            return true;
        }
        return false;
    }

}
