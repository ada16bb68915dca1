package com.jallero.badyinvitation.logic.demo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A sticker layer of the poster: child 0 is an outline shown while it is dragged, child 1 the
 * ImageView with the sticker. It moves by drag only while editable.
 */
public class StickerView extends RelativeLayout {

    public boolean editable = true;
    private float downX, downY;

    public StickerView(Context context, Bitmap sticker) {
        super(context);
        View outline = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(3, Color.BLUE);
        outline.setBackground(frame);
        outline.setVisibility(INVISIBLE);
        addView(outline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(context);
        image.setImageBitmap(sticker);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setEditable(boolean editable) {
        this.editable = editable;
        return editable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - getX();
                downY = event.getRawY() - getY();
                getChildAt(0).setVisibility(VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() - downX);
                setY(event.getRawY() - downY);
                break;
            default:
                getChildAt(0).setVisibility(INVISIBLE);
        }
        return true;
    }
}
