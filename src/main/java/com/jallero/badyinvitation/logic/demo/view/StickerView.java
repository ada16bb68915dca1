package com.jallero.badyinvitation.logic.demo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker layer of the poster: child 0 is the LayerView outline, child 1 the ImageView with the
 * sticker. It moves by drag only while editable.
 */
public class StickerView extends LayerView {

    public StickerView(Context context, Bitmap sticker) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(sticker);
        // Added after the outline, so it is child 1 and drawn above it.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
