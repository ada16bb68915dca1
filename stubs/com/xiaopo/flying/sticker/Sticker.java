// Stands in for the sticker library's Sticker: a drawing placed on its StickerView by a matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    protected final Matrix matrix = new Matrix();

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public abstract void draw(Canvas canvas);
}
