/*
 * Base for draggable poster layers. The constructor adds a hidden outline with a blue stroke as
 * child 0, and subclasses add their content after it, so index 0 stays the outline. A press
 * records where the finger and the view were. Each move places the view at its start plus the
 * finger's travel, and the outline is shown only during the gesture. Subclasses read downX and
 * downY after calling super to tell a tap from a drag.
 */
package com.jallero.badyinvitation.logic.demo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A layer of the poster (StickerView, TextItemView): child 0 is an outline shown while it is
 * dragged. It moves by drag only while editable.
 */
public class LayerView extends RelativeLayout {

    public boolean editable = true;
    protected float downX, downY;
    private float startX, startY;

    protected LayerView(Context context) {
        super(context);
        View outline = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(3, Color.BLUE);
        outline.setBackground(frame);
        outline.setVisibility(INVISIBLE);
        addView(outline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setEditable(boolean editable) {
        this.editable = editable;
        return editable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the views beneath, so no drag starts.
        if (!editable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because setX/setY move this view, so local
                // coordinates would shift under the finger. For example, a press at raw x 200 on a
                // view at x 50, then a move to 260, gives setX(50 + 260 - 200) = 110.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                getChildAt(0).setVisibility(VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(startX + event.getRawX() - downX);
                setY(startY + event.getRawY() - downY);
                break;
            // Any other action, such as up or cancel, hides the outline.
            default:
                getChildAt(0).setVisibility(INVISIBLE);
        }
        return true;
    }
}
