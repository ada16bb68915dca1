package com.jallero.badyinvitation.logic.textmodule;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * An EditText that shrinks its text to fit its box, by the same rule as AutoResizeTextView. The
 * size it is inflated with is the largest size, 12sp the smallest.
 */
public class AutoFitEditText extends EditText {

    private final float maxTextSize;
    private final float minTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is in px, as getTextSize() returns it.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Every edit refits, so deleting text can let it grow back up to maxTextSize.
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        fitText();
    }

    private void fitText() {
        // The super constructor sets text and typeface before maxTextSize is known.
        if (maxTextSize > 0 && getWidth() > 0) {
            // The fitted size is set in px and maxTextSize is left alone, so later fits still
            // start from the inflated size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoResizeTextView.fitTextSize(this, maxTextSize, minTextSize));
        }
    }
}
