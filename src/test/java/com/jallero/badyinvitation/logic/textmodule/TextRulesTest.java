/*
 * Drives two custom widgets through Robolectric. AutoFitEditText's text size tracks its content
 * between its starting 40 and a floor of 12. HorizontalListView must map a tap to an item through
 * the scroll that an earlier drag left behind. Each test lays its view out at a fixed size, then
 * feeds text changes or raw touch events and reads back sizes or reported positions.
 */
package com.jallero.badyinvitation.logic.textmodule;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void editTextShrinksToFitDownToItsMinimumAndGrowsBack() {
        // The 40sp size arrives through an attribute set as the starting size; under the test
        // density it reads back as 40 pixels, and the view returns to it once the text fits again.
        AutoFitEditText edit = new AutoFitEditText(app,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "40sp").build());
        edit.setLayoutParams(new ViewGroup.LayoutParams(300, 120));
        edit.setText("Hi");
        layout(edit, 300, 120);
        assertEquals(40f, edit.getTextSize(), 0);
        edit.setText("Happy birthday dear friend, see you at the party");
        assertTrue(edit.getTextSize() < 40f && edit.getTextSize() > 12f);
        // A hundred copies of "party " fit at no size, so the size stays at the floor of 12;
        // setting "Hi" afterwards shows the view grows back rather than keeping the shrunken size.
        edit.setText(new String(new char[100]).replace("\0", "party "));
        assertEquals(12f, edit.getTextSize(), 0);
        edit.setText("Hi");
        assertEquals(40f, edit.getTextSize(), 0);
    }

    @Test
    public void listReportsTheItemUnderATapAfterADragButNotTheDrag() {
        HorizontalListView list = new HorizontalListView(app, null);
        // Ten color cells make the strip longer than the 200 px view, so it can scroll.
        list.setAdapter(new ColorAdapter(app, new String[]{"#000000", "#111111", "#222222", "#333333",
                "#444444", "#555555", "#666666", "#777777", "#888888", "#999999"}));
        final List<Integer> taps = new ArrayList<>();
        // Only taps reach this listener, and positions are collected so both their order and their
        // count can be checked.
        list.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
        layout(list, 200, 48);
        // Items are 48 px wide; dragging 120 px left puts item 2 under x = 10.
        touch(list, MotionEvent.ACTION_DOWN, 150);
        touch(list, MotionEvent.ACTION_MOVE, 100);
        touch(list, MotionEvent.ACTION_MOVE, 30);
        touch(list, MotionEvent.ACTION_UP, 30);
        // The 150 to 30 gesture is a drag, so its up event reports no item.
        assertTrue(taps.isEmpty());
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // After the 120 px scroll, x = 10 lies 130 px into the strip, inside item 2, which spans
        // 96 to 144.
        touch(list, MotionEvent.ACTION_UP, 10);
        // A drag past the end stops at the last item (480 - 200 = 280 px).
        touch(list, MotionEvent.ACTION_DOWN, 190);
        touch(list, MotionEvent.ACTION_MOVE, -500);
        touch(list, MotionEvent.ACTION_UP, -500);
        // With the scroll clamped at 280, x = 190 lies 470 px into the strip, inside item 9, which
        // spans 432 to 480.
        touch(list, MotionEvent.ACTION_DOWN, 190);
        touch(list, MotionEvent.ACTION_UP, 190);
        // Exactly two taps are reported, in order, and neither drag added an entry.
        assertEquals(List.of(2, 9), taps);
    }

    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    private static void touch(View v, int action, float x) {
        // Every event uses time 0 and y = 5, inside the 48 px height, so only x and the action
        // vary.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
    }
}
