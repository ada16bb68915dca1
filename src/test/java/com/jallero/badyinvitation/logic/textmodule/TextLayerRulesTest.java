/*
 * Checks AutoResizeTextView's static fitTextSize search against real Robolectric layouts. It also
 * checks the view's own shrinking between its set size and its minimum, and that TextItemView
 * falls back to the default typeface when the font file is empty. The box and layoutAt helpers
 * size a view exactly and relayout it at a chosen pixel size, so a test can probe one pixel either
 * side of a fitted result. The drag helper is public and static, so other tests can move layers
 * with a down, move and up sequence.
 */
package com.jallero.badyinvitation.logic.textmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jallero.badyinvitation.model.Text_info;

import java.io.File;

/** The text layers' fitting rule, and their font when the font file is empty. */
@RunWith(RobolectricTestRunner.class)
public class TextLayerRulesTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures with EXACTLY specs and then lays out at the origin, so getWidth, getHeight and
     * getLayout reflect the given size without any parent.
     */
    static void box(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    TextView view(String text, int width, int height) {
        TextView view = new TextView(context);
        view.setText(text);
        box(view, width, height);
        return view;
    }

    /**
     * Sets the size in raw pixels rather than sp, then re-boxes at the view's current size so
     * getLayout is rebuilt; the view keeps this size afterwards.
     */
    static Layout layoutAt(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        box(view, view.getWidth(), view.getHeight());
        return view.getLayout();
    }

    @Test
    public void fitTextSizeIsTheLargestThatFitsWithinTheBounds() {
        // "Hi" in a wide box fits at the maximum of 50, so the upper bound comes back. The long
        // sentence in a 30x10 box fits at no size, so the minimum of 10 is returned rather than
        // anything smaller.
        assertEquals(50, AutoResizeTextView.fitTextSize(view("Hi", 400, 200), 50, 10), 0);
        assertEquals(10, AutoResizeTextView.fitTextSize(view("Happy birthday to all of you", 30, 10), 200, 10), 0);

        // Height bound: one line that grows past the box one pixel later.
        TextView line = view("Happy birthday", 1000, 60);
        float size = AutoResizeTextView.fitTextSize(line, 200, 10);
        assertTrue(size > 10 && size < 200);
        // Together with the next line this pins the result within one pixel of the largest fitting
        // size: at size the line is at most 60 px tall, and one pixel larger it is taller.
        assertTrue(layoutAt(line, size).getHeight() <= 60);
        assertTrue(layoutAt(line, size + 1).getHeight() > 60);

        // Width bound: a word is not broken to fit, though the box is tall enough for two lines.
        TextView word = view("Celebration", 100, 400);
        size = AutoResizeTextView.fitTextSize(word, 200, 10);
        // At the fitted size the word stays on one line, and one pixel larger it wraps to two, so
        // wrapping a single word counts as not fitting even with room below.
        assertEquals(1, layoutAt(word, size).getLineCount());
        assertEquals(2, layoutAt(word, size + 1).getLineCount());
    }

    @Test
    public void autoResizeTextViewShrinksToItsBoxButNotBelowItsMinimum() {
        AutoResizeTextView view = new AutoResizeTextView(context);
        // setTextSize(float) and setMinTextSize take sp, while getTextSize and fitTextSize work in
        // pixels, so max and min are converted before comparing.
        float max = sp(400), min = sp(12);
        view.setText("Happy birthday");
        view.setTextSize(400);
        view.setMinTextSize(12);
        box(view, 1000, 60);
        // In the 1000x60 box the view settles on exactly what fitTextSize computes from its pixel
        // max and min.
        assertEquals(AutoResizeTextView.fitTextSize(view, max, min), view.getTextSize(), 0.01);
        box(view, 20, 5);
        // A 20x5 box fits no size, so the view stops at its minimum instead of going below it.
        assertEquals(min, view.getTextSize(), 0.01);
    }

    @Test
    public void anEmptyFontFileGivesTheDefaultTypeface() throws Exception {
        Text_info info = new Text_info();
        info.setText("Emma turns 7");
        info.setText_color("#000000");
        // createTempFile leaves an empty file, and the layer's font path is pointed at it.
        info.setFont_family(File.createTempFile("font", ".ttf").getPath());
        // Child 2 of a TextItemView is the TextView that shows the layer's text.
        assertEquals(Typeface.DEFAULT, ((TextView) new TextItemView(context, info).getChildAt(2)).getTypeface());
    }

    /**
     * Converts sp to pixels with the application's display metrics, the same conversion TextView
     * applies in setTextSize(float).
     */
    float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    /** Down, one move by (dx, dy), up. */
    public static void drag(View view, float dx, float dy) {
        // All three events share time 0 and start at (50, 50), so the gesture is a fixed offset
        // from that point; a (0, 0) drag is a plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50 + dx, 50 + dy, 0));
    }
}
