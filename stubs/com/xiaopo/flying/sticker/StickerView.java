// Stands in for the sticker library's StickerView: a frame that draws its stickers over its children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> a = new ArrayList<>();
    private OnStickerOperationListener b;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(OnStickerOperationListener listener) {
        b = listener;
    }

    public void d(Sticker sticker) {
        a.add(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : a) {
            sticker.draw(canvas);
        }
    }

    public interface OnStickerOperationListener {
        void a(Sticker sticker);

        void b(Sticker sticker);

        void c(Sticker sticker);

        void d(Sticker sticker);

        void e(Sticker sticker);

        void f(Sticker sticker);

        void g(Sticker sticker);

        void h(Sticker sticker);
    }
}
