// Stands in for Lottie's section tracer: b opens a named section, c closes it.
package com.airbnb.lottie;

import android.os.Trace;

import java.util.ArrayDeque;

public class L {
    private static final ArrayDeque<String> a = new ArrayDeque<>();

    public static void b(String section) {
        a.push(section);
        Trace.beginSection(section);
    }

    public static void c(String section) {
        if (!section.equals(a.poll())) {
            throw new IllegalStateException("Unbalanced section: " + section);
        }
        Trace.endSection();
    }
}
