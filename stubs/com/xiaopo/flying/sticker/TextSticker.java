// Stands in for the sticker library's TextSticker: text laid out in its bounds and drawn by its matrix.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Rect realBounds = new Rect();
    private String text = "";
    private StaticLayout staticLayout;

    public TextSticker(Context context) {
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Text size in sp. */
    public void setMaxTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /** Lays the text out, shrinking it to fit the screen width, and fits the bounds to it. */
    public void resizeText() {
        // Fits to the screen width; the library's TextSticker shrinks the text to fit its drawable
        // bounds instead.
        int room = context.getResources().getDisplayMetrics().widthPixels;
        float width = Layout.getDesiredWidth(text, textPaint);
        if (width > room) {
            textPaint.setTextSize(textPaint.getTextSize() * room / width);
            width = Layout.getDesiredWidth(text, textPaint);
        }
        int fit = Math.max(1, Math.min(room, (int) Math.ceil(width)));
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, fit).build();
        realBounds.set(0, 0, fit, staticLayout.getHeight());
    }

    public Rect getRealBounds() {
        return realBounds;
    }

    @Override
    public void draw(Canvas canvas) {
        if (staticLayout == null) {
            resizeText();
        }
        canvas.save();
        canvas.concat(matrix);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
