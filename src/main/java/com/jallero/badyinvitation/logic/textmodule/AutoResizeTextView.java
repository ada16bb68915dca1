package com.jallero.badyinvitation.logic.textmodule;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until it fits its box, never below the minimum size. The size
 * last set with setTextSize is the largest it uses.
 */
public class AutoResizeTextView extends TextView {

    private float maxTextSize, minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
    }

    /**
     * The minimum, in sp like setTextSize(float).
     */
    public void setMinTextSize(float size) {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        fit();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // This is read back in px after conversion, so setTextSize(100) in sp makes the maximum
        // 100 sp in px.
        maxTextSize = getTextSize();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fit();
    }

    private void fit() {
        // Before the first layout there is no box to fit, and during construction no sizes yet.
        if (getWidth() > 0 && maxTextSize > 0) {
            // Calls super so the fitted size does not become the new maximum through the override
            // above.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize(this, maxTextSize, minTextSize));
        }
    }

    /**
     * The largest size in px, between minSize and maxSize, at which the view's text fits inside
     * its width and height without breaking a word; minSize when even that does not fit.
     */
    static float fitTextSize(TextView view, float maxSize, float minSize) {
        if (fits(view, maxSize)) {
            return maxSize;
        }
        float low = minSize, high = maxSize;
        // This halves the range until it is within half a pixel. For 10..100 px that takes 8
        // steps, since 90 / 256 is about 0.35.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(view, mid)) {
                // low is always either a size that fits or minSize.
                low = mid;
            } else {
                high = mid;
            }
        }
        return low;
    }

    private static boolean fits(TextView view, float size) {
        CharSequence text = view.getText();
        // StaticLayout does not take a negative width. A negative height is kept, and then no size
        // fits.
        int width = Math.max(0, view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight());
        int height = view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom();
        // A copy, so measuring does not change the size the view draws with.
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                view.getLineSpacingMultiplier(), view.getLineSpacingExtra(), view.getIncludeFontPadding());
        // A line that ends between two letters has had a word broken to fit the width.
        for (int i = 0; i < layout.getLineCount() - 1; i++) {
            int end = layout.getLineEnd(i);
            if (Character.isLetterOrDigit(text.charAt(end - 1)) && Character.isLetterOrDigit(text.charAt(end))) {
                return false;
            }
        }
        return layout.getHeight() <= height;
    }
}
