/*
 * Drives the sticker path end to end: it writes a solid blue 200x100 PNG into the sticker folder
 * of "category1", picks it in the poster editor, crops it at 2:1, draws and edits strokes in the
 * drawing screen, and checks that the edited bitmap becomes a new layer of the editor. follow()
 * moves from one screen to the next, stroke() draws a horizontal line, and pixel() samples the
 * drawing at x=80. The images pass between screens through the static fields
 * CropActivityTwo.sharedBitmap and DrawActivity.editedBitmap, so each check reads them right after
 * the matching done click.
 */
package com.jallero.badyinvitation.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jallero.badyinvitation.logic.demo.view.StickerView;
import com.jallero.badyinvitation.postermaker.utility.BitmapUtils;
import com.jallero.bdayinvitation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerDrawJobTest {

    /**
     * Takes the intent the given activity started last and checks that it targets the expected
     * class. It then builds and sets up that activity with the same intent, so the extras reach
     * it. getNextStartedActivity removes the intent from the queue, so each call needs a new
     * start.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Sends down, move and up events at one y, from x=20 to x=150. The line therefore crosses
     * x=80, the column that pixel() reads.
     */
    static void stroke(DrawingView view, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, y, 0));
    }

    /**
     * Renders the whole view into a fresh ARGB_8888 bitmap, which starts fully transparent, and
     * reads x=80. Where nothing is drawn the result is 0, and the checks after undo and delete
     * rely on that.
     */
    static int pixel(DrawingView view, int y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(80, y);
    }

    @Test
    public void stickerIsCroppedDrawnOnAndAddedToThePoster() throws Exception {
        // At 200x100 the sticker is exactly 2:1, so the 2:1 frame covers all of it, and every
        // point that no stroke touches stays blue.
        Bitmap sticker = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.BLUE);
        // The folder may not exist in a fresh run, so it is created before the PNG is written. The
        // sticker list is expected to show this file as its first child.
        File dir = ActivityUtils.getStickerDir("category1");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "0.png"))) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PosterActivity editor = Robolectric.buildActivity(PosterActivity.class).setup().get();
        editor.findViewById(R.id.btn_sticker).performClick();
        ((ViewGroup) editor.findViewById(R.id.sticker_list)).getChildAt(0).performClick();

        CropActivityTwo crop = follow(editor, CropActivityTwo.class);
        crop.findViewById(R.id.ratio2).performClick(); // 2:1, the whole sticker
        crop.findViewById(R.id.done).performClick();
        // The 2:1 crop is expected to be scaled to fit the screen width w and the screen height
        // less 47dp, h. That gives a width of min(w, 2h) and half that as the height: with w=320
        // and h=400, min(320, 800) = 320, so the check expects 320x160.
        int w = crop.getResources().getDisplayMetrics().widthPixels;
        int h = crop.getResources().getDisplayMetrics().heightPixels - BitmapUtils.dpToPx(crop, 47);
        int scaled = Math.min(w, 2 * h);
        Bitmap shared = CropActivityTwo.sharedBitmap;
        // Comparing "WxH" strings puts both dimensions into a single failure message.
        assertEquals(scaled + "x" + scaled / 2, shared.getWidth() + "x" + shared.getHeight());

        DrawActivity draw = follow(crop, DrawActivity.class);
        DrawingView view = (DrawingView) draw.findViewById(R.id.main_drawing_view);
        stroke(view, 20); // black, width 10
        draw.findViewById(R.id.main_color_iv).performClick();
        // Runs the pending main-looper work so that the colour dialog fragment is attached before
        // it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) draw.getFragmentManager().findFragmentByTag("ColorPickerDialog");
        // The swatches are taken as the first child of the dialog's custom content frame; index 2
        // below depends on that order.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        swatches.getChildAt(2).performClick(); // the palette's third colour
        // This is the opaque colour that the third swatch is expected to set.
        int red = 0xFFE53935;
        draw.findViewById(R.id.main_stroke_iv).performClick();
        ((SeekBar) draw.findViewById(R.id.strokeSeek)).setProgress(30);
        stroke(view, 60); // red, width 30
        assertEquals(Color.BLACK, pixel(view, 20));
        // y=72 lies inside a 30-wide line centred at 60 (45 to 75) but outside a 10-wide one (55
        // to 65), so this check also proves that the width changed. It is far from the black line
        // at 20, which covers 15 to 25.
        assertEquals(red, pixel(view, 72));

        // Undo is expected to remove only the last, red stroke: the black line stays and y=60
        // becomes transparent.
        draw.findViewById(R.id.main_undo_iv).performClick();
        assertEquals(Color.BLACK + "/0", pixel(view, 20) + "/" + pixel(view, 60));
        draw.findViewById(R.id.main_redo_iv).performClick();
        assertEquals(red, pixel(view, 60));
        // Delete is expected to clear both strokes, so both samples read 0.
        draw.findViewById(R.id.main_delete_iv).performClick();
        assertEquals("0/0", pixel(view, 20) + "/" + pixel(view, 60));

        // Red and width 30 are still expected after delete, which the check on the edited bitmap
        // at y=40 confirms.
        stroke(view, 40);
        // The layer count is taken before done, so the new sticker is expected at exactly this
        // index.
        int layers = editor.layers.size();
        draw.findViewById(R.id.done).performClick();
        // y=5 is outside the 30-wide stroke at 40 (25 to 55), so the blue sticker shows through
        // there.
        assertEquals(red + "/" + Color.BLUE, DrawActivity.editedBitmap.getPixel(80, 40) + "/" + DrawActivity.editedBitmap.getPixel(80, 5));
        StickerView added = (StickerView) editor.layers.get(layers).second;
        // assertSame requires that the layer shows the very bitmap object in
        // DrawActivity.editedBitmap, not a copy.
        assertSame(DrawActivity.editedBitmap, ((BitmapDrawable) ((ImageView) added.getChildAt(1)).getDrawable()).getBitmap());
    }
}
