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
    private final Context a;
    private final TextPaint b = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Rect c = new Rect();
    private String d = "";
    private StaticLayout e;

    public TextSticker(Context context) {
        a = context;
    }

    public void a(String text) {
        d = text;
    }

    /** Text size in sp. */
    public void a(float size) {
        b.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                a.getResources().getDisplayMetrics()));
    }

    public void a(int color) {
        b.setColor(color);
    }

    /** Lays the text out, shrinking it to fit the screen width, and fits the bounds to it. */
    public void b() {
        int room = a.getResources().getDisplayMetrics().widthPixels;
        float width = Layout.getDesiredWidth(d, b);
        if (width > room) {
            b.setTextSize(b.getTextSize() * room / width);
            width = Layout.getDesiredWidth(d, b);
        }
        int fit = Math.max(1, Math.min(room, (int) Math.ceil(width)));
        e = StaticLayout.Builder.obtain(d, 0, d.length(), b, fit).build();
        c.set(0, 0, fit, e.getHeight());
    }

    public Rect k() {
        return c;
    }

    @Override
    public void draw(Canvas canvas) {
        if (e == null) {
            b();
        }
        canvas.save();
        canvas.concat(l);
        e.draw(canvas);
        canvas.restore();
    }
}
