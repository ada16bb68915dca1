/*
 * A freehand drawing surface that records each finished touch stroke as a Path with its own Paint.
 * paths and paints are parallel lists, and undonePaths and undonePaints act as a stack for redo.
 * onDraw paints the background, then every stored stroke, then the stroke in progress. getBitmap
 * renders the same history into an offscreen bitmap built in onSizeChanged.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawingView extends View {
    /**
     * Entry i of paths is drawn with entry i of paints; every add and remove touches both lists
     * together to keep them paired.
     */
    private ArrayList<Path> paths = new ArrayList<>();
    private ArrayList<Paint> paints = new ArrayList<>();
    /**
     * Strokes removed by undo, newest last; redo takes from the end.
     */
    private ArrayList<Path> undonePaths = new ArrayList<>();
    private ArrayList<Paint> undonePaints = new ArrayList<>();
    private Path currentPath;
    private Paint strokePaint, fillPaint;
    /**
     * Defaults are a white background, a dark red pen and width 10, until the owner overrides
     * them.
     */
    private int backgroundColor = Color.WHITE, paintColor = 0xff660000, strokeWidth = 10;
    private Bitmap cacheBitmap;
    private Canvas bitmapCanvas;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawing();
    }

    private void initDrawing() {
        currentPath = new Path();
        fillPaint = new Paint();
        initStrokePaint();
    }

    /**
     * A fresh Paint is built from the current colour and width; round joins and caps smooth the
     * polyline corners and ends.
     */
    private void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setColor(paintColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void drawBackground(Canvas canvas) {
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
    }

    private void drawHistory(Canvas canvas) {
        int index = 0;
        for (Path p : paths) {
            canvas.drawPath(p, paints.get(index));
            ++index;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawHistory(canvas);
        // The stroke in progress is drawn last so it shows above finished ones.
        canvas.drawPath(currentPath, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int wOld, int hOld) {
        super.onSizeChanged(w, h, wOld, hOld);
        // The offscreen bitmap matches the view size and is rebuilt on each size change, dropping
        // its earlier content; getBitmap and clearDrawing draw into it.
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(cacheBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down starts a new subpath; move and up extend it with straight segments.
                currentPath.moveTo(eventX, eventY);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(eventX, eventY);
                paths.add(currentPath);
                // The finished stroke keeps its paint, and initStrokePaint gives the next stroke a
                // new object, so later colour or width changes leave saved strokes untouched.
                paints.add(strokePaint);
                currentPath = new Path();
                initStrokePaint();
                break;
            default:
                // Other actions are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        // Returning true for down lets the view keep receiving the move and up events of that
        // gesture.
        return true;
    }

    public void clearDrawing() {
        paths.clear();
        paints.clear();
        undonePaths.clear();
        undonePaints.clear();
        // Clearing also wipes the offscreen bitmap, and the redo lists are emptied so cleared
        // strokes cannot come back.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        // Only the current paint changes, so the stroke in progress and later ones take the colour
        // while stored strokes keep theirs.
        strokePaint.setColor(this.paintColor);
    }

    public void setPaintStrokeWidth(int width) {
        this.strokeWidth = width;
        strokePaint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        fillPaint.setColor(this.backgroundColor);
        invalidate();
    }

    public Bitmap getBitmap() {
        // Renders the background and stored strokes but not the stroke in progress, and returns
        // the shared cached bitmap, which later calls draw over.
        drawBackground(bitmapCanvas);
        drawHistory(bitmapCanvas);
        return cacheBitmap;
    }

    public void undo() {
        // Undo on an empty history does nothing; each call moves the newest stroke and its paint
        // onto the redo stack.
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            undonePaints.add(paints.remove(paints.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            paints.add(undonePaints.remove(undonePaints.size() - 1));
            invalidate();
        }
    }
}
