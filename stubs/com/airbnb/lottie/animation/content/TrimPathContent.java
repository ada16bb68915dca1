// Stands in for Lottie's trim path content: its start, end and offset animations.
package com.airbnb.lottie.animation.content;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class TrimPathContent {
    private final BaseKeyframeAnimation<?, Float> a;
    private final BaseKeyframeAnimation<?, Float> b;
    private final BaseKeyframeAnimation<?, Float> c;

    public TrimPathContent(BaseKeyframeAnimation<?, Float> start, BaseKeyframeAnimation<?, Float> end, BaseKeyframeAnimation<?, Float> offset) {
        a = start;
        b = end;
        c = offset;
    }

    public BaseKeyframeAnimation<?, Float> d() {
        return a;
    }

    public BaseKeyframeAnimation<?, Float> e() {
        return b;
    }

    public BaseKeyframeAnimation<?, Float> f() {
        return c;
    }
}
