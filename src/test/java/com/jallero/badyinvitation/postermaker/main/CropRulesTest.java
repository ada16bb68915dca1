/*
 * Tests the crop screens' geometry on bitmaps whose pixel colors encode their own coordinates, so
 * a result's size and first pixel show exactly which region was cut. CropImageView is driven by
 * layout and raw touches. CropActivity.fitBitmapToScreen is run through five size cases against
 * the device metrics. Both crop activities' cropToRatio must cut the centre, and
 * BitmapUtils.scaleBitmap must fit inside a box while keeping the shape.
 */
package com.jallero.badyinvitation.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.jallero.badyinvitation.postermaker.crop.CropImageView;
import com.jallero.badyinvitation.postermaker.newClass.SelectBGActivity;
import com.jallero.badyinvitation.postermaker.utility.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropRulesTest {

    // Pixel (x, y) is rgb(x, y, 0), so a crop's first pixel tells where it was cut.
    static Bitmap grid(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Color channels hold 0 to 255, so coordinates decode uniquely only up to 255; every grid
        // here stays at or below 200.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, Color.rgb(x, y, 0));
        return b;
    }

    static void assertCrop(Bitmap crop, int w, int h, int x, int y) {
        // Width and height are compared as one string, so a failure shows both.
        assertEquals(w + "x" + h, crop.getWidth() + "x" + crop.getHeight());
        assertEquals(Color.rgb(x, y, 0), crop.getPixel(0, 0));
    }

    static void drag(CropImageView v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Only down and move are sent; the crop is read while the frame rests where the move left
        // it.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
    }

    @Test
    public void frameKeepsRatioWhenFixedAndCutsBitmapPixels() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 400, 200); // the 200x100 bitmap is shown at 2x
        view.setImageBitmap(grid(200, 100));
        // With no fixed ratio the frame covers the whole bitmap, so the crop is the full 200x100
        // from (0, 0).
        assertCrop(view.getCroppedImage(), 200, 100, 0, 0);
        view.setFixedAspectRatio(true);
        view.setAspectRatio(1, 1);
        // A fixed 1:1 frame on a 200x100 bitmap is 100x100 and centred, so it starts at x = 50.
        assertCrop(view.getCroppedImage(), 100, 100, 50, 0);

        drag(view, 300, 200, 240, 160); // bottom-right corner: 70 across, 80 down, kept 1:1
        // The view shows the bitmap at 2x, so the screen offsets of -60 and -40 become -30 and -20
        // bitmap pixels. That asks for 70x80, which the fixed ratio keeps at 70x70.
        assertCrop(view.getCroppedImage(), 70, 70, 50, 0);
        drag(view, 200, 40, 400, 100); // moved, held inside the bitmap
        // The screen move of (200, 60) is (100, 30) in bitmap pixels. A 70 wide frame can start no
        // later than 130, so x is held there while y moves freely to 30.
        assertCrop(view.getCroppedImage(), 70, 70, 130, 30);

        view.setFixedAspectRatio(false);
        drag(view, 260, 60, 100, 20); // top-left corner, free
        // Free, the top-left corner moves by (-80, -20) bitmap pixels, from (130, 30) to (50, 10).
        // The bottom-right corner stays at (200, 100), so the frame grows to 150x90.
        assertCrop(view.getCroppedImage(), 150, 90, 50, 10);
    }

    @Test
    public void fitBitmapToScreenTakesEachBranch() {
        // A bitmap is placed in SelectBGActivity.selectedBitmap before the image-mode activity is
        // built, so setup has a picture to show.
        SelectBGActivity.selectedBitmap = grid(10, 10);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("value", "image")).setup().get();
        DisplayMetrics dm = crop.getResources().getDisplayMetrics();
        // h is the screen height less the 44 passed to fitBitmapToScreen, which is the height the
        // cases treat as usable.
        int w = dm.widthPixels, h = dm.heightPixels - 44;
        // Each row is input width, input height, expected width and expected height. For example,
        // 70x100 scaled to width w becomes w by w*100/70, which is w*10/7.
        int[][] cases = {
                {2 * w, w, w, w / 2},         // wider than the screen
                {w / 2, 2 * h, w / 4, h},     // taller than the usable height
                {w / 4, w / 4, w, w},         // small, wide enough: to the width
                {w / 8, w / 4, h / 2, h},     // small and tall: to the height
                {70, 100, w, w * 10 / 7},     // between: to the width
        };
        for (int[] c : cases) {
            Bitmap fit = crop.fitBitmapToScreen(Bitmap.createBitmap(c[0], c[1], Bitmap.Config.ARGB_8888), 44);
            assertEquals(c[2], fit.getWidth(), 1); // sizes are truncated
            assertEquals(c[3], fit.getHeight(), 1);
        }
    }

    @Test
    public void cropToRatioCutsTheCentre() {
        // Both activities below are built with value sticker, and this static gives them a bitmap
        // to start with.
        PosterActivity.stickerBitmap = grid(10, 10);
        CropActivity one = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("value", "sticker")).setup().get();
        CropActivityTwo two = Robolectric.buildActivity(CropActivityTwo.class,
                new Intent().putExtra("value", "sticker")).setup().get();
        Bitmap exact = grid(160, 90);
        // 1:1 from 200x100 cuts the 100x100 centre starting at x = 50. 16:9 from 100x200 keeps the
        // full width and takes 56 rows starting at y = 71, near the middle.
        assertCrop(one.cropToRatio(grid(200, 100), 1, 1), 100, 100, 50, 0);
        assertCrop(one.cropToRatio(grid(100, 200), 16, 9), 100, 56, 0, 71);
        // A bitmap already at the ratio comes back as the same object.
        assertSame(exact, one.cropToRatio(exact, 16, 9));
        // CropActivityTwo's cropToRatio must give the same cuts as CropActivity's.
        assertCrop(two.cropToRatio(grid(200, 100), 1, 1), 100, 100, 50, 0);
        assertCrop(two.cropToRatio(grid(100, 200), 16, 9), 100, 56, 0, 71);
    }

    @Test
    public void scaleBitmapFitsInsideKeepingShape() {
        // For 200x100 into 1080x1779, width is the tighter bound (5.4 against 17.79), giving
        // 1080x540. For 40x80 into 100x100, height binds (1.25 against 2.5), giving 50x100.
        Bitmap up = BitmapUtils.scaleBitmap(grid(200, 100), 1080, 1779);
        assertEquals("1080x540", up.getWidth() + "x" + up.getHeight());
        Bitmap down = BitmapUtils.scaleBitmap(grid(40, 80), 100, 100);
        assertEquals("50x100", down.getWidth() + "x" + down.getHeight());
    }
}
