/*
 * Crop editor whose state is a RectF in bitmap pixels. onDraw and onTouchEvent convert with the
 * same fit-centre scale and offset, so the frame does not depend on the view's size.
 * setImageBitmap resets the frame. The aspect setters re-fit it only while fixed mode is on. A
 * press picks a handle; moves then either shift the frame, clamped inside the bitmap, or pass to
 * dragCorner. getCroppedImage copies the framed pixels out.
 */
package com.jallero.badyinvitation.postermaker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted and centred in the view under a crop frame. Dragging inside the frame
 * moves it and dragging a corner resizes it; in fixed mode the frame keeps the aspect ratio. The
 * frame is held in the bitmap's own pixels and starts as the whole bitmap.
 */
public class CropImageView extends View {

    private Bitmap bitmap;
    private final RectF frame = new RectF();
    /**
     * The ratio is width to height. Both parts are divisors in fixed mode, so they must be
     * positive.
     */
    private int ratioX = 1, ratioY = 1;
    private boolean fixedRatio;
    private final Paint framePaint = new Paint(), shadePaint = new Paint();
    /**
     * Corner being dragged: 0 top left, 1 top right, 2 bottom left, 3 bottom right; 4 moves the
     * whole frame, -1 nothing.
     */
    private int handle = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // Alpha 0x99 is 153 of 255, roughly 60% black over the area outside the frame.
        shadePaint.setColor(0x99000000);
    }

    /**
     * fitFrameToRatio, scale and onTouchEvent read the bitmap, so this must be called first.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (fixedRatio) fitFrameToRatio();
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        // Without fixed mode the frame is unchanged, so nothing is redrawn.
        if (fixedRatio) fitFrameToRatio();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedRatio = fixed;
        if (fixed) fitFrameToRatio();
    }

    public Bitmap getCroppedImage() {
        // Left and top are truncated and the size is capped, so x plus width never passes the
        // bitmap edge. For example, left 10.7 and width 90.6 on a 100-wide bitmap give x 10 and
        // width min(91, 90) = 90.
        int x = (int) frame.left, y = (int) frame.top;
        return Bitmap.createBitmap(bitmap, x, y,
                Math.min(Math.round(frame.width()), bitmap.getWidth() - x),
                Math.min(Math.round(frame.height()), bitmap.getHeight() - y));
    }

    // The largest frame of the ratio, centred on the bitmap.
    private void fitFrameToRatio() {
        // Worked example on a 400x300 bitmap: ratio 16:9 gives 400x225. Ratio 1:1 first gives
        // height 400, which is over 300, so it becomes 300x300 at left 50, top 0.
        float w = bitmap.getWidth(), h = w * ratioY / ratioX;
        if (h > bitmap.getHeight()) {
            h = bitmap.getHeight();
            w = h * ratioX / ratioY;
        }
        float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    private float scale() {
        // The smaller of the two ratios lets the whole bitmap show. A 1080x1080 view with a
        // 400x300 bitmap gives min(2.7, 3.6) = 2.7.
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float s = scale();
        // The centring translate comes before save, so the scaled bitmap and the unscaled outline
        // share the same offset.
        canvas.translate((getWidth() - bitmap.getWidth() * s) / 2, (getHeight() - bitmap.getHeight() * s) / 2);
        canvas.save();
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, null);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // There are four shade bands: above, below, and left and right within the frame's height,
        // so no area is darkened twice.
        canvas.drawRect(0, 0, w, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, w, h, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
        // restore drops the scale but keeps the translate, so the outline's stroke stays at screen
        // size while its coordinates are multiplied by s.
        canvas.restore();
        canvas.drawRect(frame.left * s, frame.top * s, frame.right * s, frame.bottom * s, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float s = scale();
        // Touch point in bitmap pixels; a corner is caught within 24dp.
        float x = (event.getX() - (getWidth() - bitmap.getWidth() * s) / 2) / s;
        float y = (event.getY() - (getHeight() - bitmap.getHeight() * s) / 2) / s;
        // Dividing by s turns the 24dp grab distance into bitmap pixels, so it stays 24dp on
        // screen at any scale.
        float reach = 24 * getResources().getDisplayMetrics().density / s;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested after the inside test, so a corner wins even just outside the
                // frame. When corners overlap on a small frame, the later index wins.
                handle = frame.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - cornerX(i)) < reach && Math.abs(y - cornerY(i)) < reach) handle = i;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handle == 4) {
                    // The step is clamped so the frame stays inside the bitmap. For example, with
                    // left at 5, a step of -20 becomes max(-5, -20) = -5.
                    frame.offset(Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right)),
                            Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom)));
                } else if (handle >= 0) {
                    // The minimum side is twice the reach, but never more than the frame's current
                    // smaller side, so a small frame does not jump larger.
                    dragCorner(x, y, Math.min(2 * reach, Math.min(frame.width(), frame.height())));
                }
                invalidate();
                break;
        }
        // The last point is saved on every event, including the press, so the first move's delta
        // is measured from the press.
        lastX = x;
        lastY = y;
        // Returning false on a press outside the frame and its corners lets the touch go
        // elsewhere, and the rest of that gesture does not arrive.
        return handle >= 0;
    }

    private float cornerX(int corner) {
        // Bit 0 of the index selects the right side for corners 1 and 3; indexes 2 and 3 are the
        // bottom.
        return (corner & 1) == 0 ? frame.left : frame.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    // Moves the dragged corner to x,y inside the bitmap; the opposite corner stays put.
    private void dragCorner(float x, float y, float min) {
        boolean right = (handle & 1) == 1, bottom = handle > 1;
        // 3 - handle is the diagonally opposite corner (0 and 3, 1 and 2). It is the anchor that
        // stays put.
        float ax = cornerX(3 - handle), ay = cornerY(3 - handle);
        float maxW = right ? bitmap.getWidth() - ax : ax, maxH = bottom ? bitmap.getHeight() - ay : ay;
        // Dragging past the anchor gives a negative distance, which is raised to min, so the frame
        // never flips. With the anchor at x 100, a right-side handle and the finger at 80, w
        // becomes min.
        float w = Math.max(min, Math.min(maxW, right ? x - ax : ax - x));
        float h = Math.max(min, Math.min(maxH, bottom ? y - ay : ay - y));
        if (fixedRatio) {
            // Height follows width. When that is too tall, the height is capped and the width is
            // cut back to keep the ratio.
            h = w * ratioY / ratioX;
            if (h > maxH) {
                h = maxH;
                w = h * ratioX / ratioY;
            }
        }
        frame.set(right ? ax : ax - w, bottom ? ay : ay - h, right ? ax + w : ax, bottom ? ay + h : ay);
    }
}
