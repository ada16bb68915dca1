// Stands in for the sticker library's Sticker: a drawing placed on its StickerView by a matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    protected final Matrix l = new Matrix();

    public void a(Matrix matrix) {
        l.set(matrix);
    }

    public abstract void draw(Canvas canvas);
}
