// Stands in for Lottie's L, its section tracer: beginSection opens a named section, endSection closes it.
package com.airbnb.lottie;

import android.os.Trace;

import java.util.ArrayDeque;

public class L {
    private static final ArrayDeque<String> sections = new ArrayDeque<>();

    /**
     * Always records and traces; Lottie's L does so only when tracing is enabled.
     */
    public static void beginSection(String section) {
        sections.push(section);
        Trace.beginSection(section);
    }

    public static void endSection(String section) {
        if (!section.equals(sections.poll())) {
            throw new IllegalStateException("Unbalanced section: " + section);
        }
        Trace.endSection();
    }
}
