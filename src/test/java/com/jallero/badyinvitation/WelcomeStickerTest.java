/*
 * Renders MainActivity from this package at 360x640 dp xhdpi. It checks pixels of the sticker
 * view's parent: a blue background at the corner, no pure white above row 495, and more than 500
 * white pixels in rows 500..699.
 */
package com.jallero.badyinvitation;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jallero.bdayinvitation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelcomeStickerTest {

    @Test
    public void drawsWhiteWelcomeTextFrom500pxOverTheBackground() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The parent is drawn so that the background and the sticker appear in one bitmap.
        View screen = (View) main.findViewById(R.id.sticker_view).getParent();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));

        assertEquals(0xFF1565C0, shot.getPixel(5, 5));
        assertEquals(0, whitePixels(shot, 0, 495));
        assertTrue(whitePixels(shot, 500, 700) > 500);
    }

    private static int whitePixels(Bitmap shot, int fromY, int toY) {
        int count = 0;
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                // Only exact opaque white counts, so blended edge pixels are left out.
                if (shot.getPixel(x, y) == 0xFFFFFFFF) {
                    count++;
                }
            }
        }
        return count;
    }
}
