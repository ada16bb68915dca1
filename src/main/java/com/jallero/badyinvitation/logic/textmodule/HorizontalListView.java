/*
 * A small horizontal adapter view with no recycling. setAdapter creates one child per item at
 * once. onMeasure gives each child the row's height, and layoutRow places the children side by
 * side, shifted left by scrollOffset. A drag changes scrollOffset and calls layoutRow directly,
 * without a new measure pass. A release that never passed the touch slop is a tap on the child
 * under the finger.
 */
package com.jallero.badyinvitation.logic.textmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items out in a row, scrolls them sideways by drag, and reports a tap on an
 * item to its OnItemClickListener with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    // How far the row is dragged to the left, in pixels.
    private int scrollOffset;
    /**
     * downX is where the press began and is used for the slop test; lastX is the previous move's x
     * and gives each step's delta.
     */
    private float downX, lastX;
    /**
     * Once set, this stays true until the next press, so a drag that returns near its start is not
     * taken as a tap.
     */
    private boolean dragging;
    private final int touchSlop;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The scroll resets because the old offset belongs to the old row of items.
        this.adapter = adapter;
        scrollOffset = 0;
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            // Passing true defers layout while the children are added; the single requestLayout
            // below lays them out once.
            addViewInLayout(child, -1, child.getLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // There is no selection: this returns null and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        // The width spec is unspecified, so a child with a fixed width gets exactly that width and
        // other children are measured unconstrained.
        int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(width, 0, child.getLayoutParams().width), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutRow();
    }

    private void layoutRow() {
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        // The offset is kept between 0 and rowWidth - getWidth(). For a row 500 wide in a 300
        // view, that is 0..200. When the row is narrower than the view, the upper bound is
        // negative and max makes it 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, rowWidth - getWidth()));
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(event.getX() - downX) > touchSlop;
                if (dragging) {
                    // Moving the finger right lowers the offset and shows earlier items. For
                    // example, lastX 100 and x 130 subtract 30.
                    scrollOffset += (int) (lastX - event.getX());
                    // lastX starts at downX, so the first step past the slop includes the whole
                    // travel since the press.
                    lastX = event.getX();
                    layoutRow();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The !dragging test skips the hit test after any drag. Child left and right
                // already include the scroll, so they compare directly with the touch x.
                for (int i = 0; i < getChildCount() && !dragging; i++) {
                    View child = getChildAt(i);
                    if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                        // Children were added in adapter order, so index i is also the adapter
                        // position.
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                break;
        }
        // Returning true for every action, including down, keeps the rest of the gesture coming
        // here.
        return true;
    }
}
