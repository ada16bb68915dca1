// Stands in for Lottie's TrimPathContent: its start, end and offset animations.
package com.airbnb.lottie.animation.content;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Takes its animations ready-made; Lottie's builds them from a layer and trim-path model.
 */
public class TrimPathContent {
    private final BaseKeyframeAnimation<?, Float> startAnimation;
    private final BaseKeyframeAnimation<?, Float> endAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;

    public TrimPathContent(BaseKeyframeAnimation<?, Float> start, BaseKeyframeAnimation<?, Float> end, BaseKeyframeAnimation<?, Float> offset) {
        startAnimation = start;
        endAnimation = end;
        offsetAnimation = offset;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return startAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return endAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offsetAnimation;
    }
}
