// Stands in for Lottie's trim path content: its start, end and offset animations.
package com.airbnb.lottie.a.a;

import com.airbnb.lottie.a.b.a_2;

public class r {
    private final a_2<?, Float> a;
    private final a_2<?, Float> b;
    private final a_2<?, Float> c;

    public r(a_2<?, Float> start, a_2<?, Float> end, a_2<?, Float> offset) {
        a = start;
        b = end;
        c = offset;
    }

    public a_2<?, Float> d() {
        return a;
    }

    public a_2<?, Float> e() {
        return b;
    }

    public a_2<?, Float> f() {
        return c;
    }
}
