/*
 * Follows the background path: the home poster tile opens SelectBGActivity, which lists the
 * server's five background thumbnails. Tapping one leads to CropActivity, where each preset
 * frame's crop size is checked and the custom frame is dragged; the editor's size and the saved
 * PNG are then checked too. The second path picks a solid colour from the colour dialog and crops
 * it square. Both paths end in done(), which returns the crop to SelectBGActivity and checks that
 * the editor shows CropActivity.resultBitmap, the static field that carries the crop.
 */
package com.jallero.badyinvitation.postermaker.newClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jallero.badyinvitation.CardServerRule;
import com.jallero.badyinvitation.Loop;
import com.jallero.badyinvitation.postermaker.crop.CropImageView;
import com.jallero.badyinvitation.postermaker.main.CropActivity;
import com.jallero.badyinvitation.postermaker.main.MainActivity;
import com.jallero.badyinvitation.postermaker.main.PosterActivity;
import com.jallero.bdayinvitation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PosterBackgroundJobTest {
    @Rule public CardServerRule server = new CardServerRule();

    static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    // Crops with the frame as it is, follows SelectBGActivity to the editor, and checks that the
    // editor's background is the crop itself.
    static PosterActivity done(SelectBGActivity select, Intent cropIntent, CropActivity crop) {
        // The crop must finish with RESULT_OK. receiveResult delivers it to SelectBGActivity with
        // null data, so the selection screen has to take the image from CropActivity.resultBitmap
        // rather than from the intent.
        crop.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(select).receiveResult(cropIntent, Activity.RESULT_OK, null);
        PosterActivity editor = Robolectric.buildActivity(PosterActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ImageView background = (ImageView) editor.findViewById(R.id.poster_bg);
        assertSame(CropActivity.resultBitmap, ((BitmapDrawable) background.getDrawable()).getBitmap());
        return editor;
    }

    @Test
    public void pickedBackgroundIsCroppedAndOpensTheEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lay_poster).performClick();
        SelectBGActivity select = Robolectric.buildActivity(SelectBGActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View groups = select.findViewById(R.id.lay_groups);
        // Five thumbnails in total are expected across all the background groups. Each one has the
        // imageView id.
        Loop.until(() -> Loop.views(groups, v -> v.getId() == R.id.imageView).size() == 5);
        Loop.views(groups, v -> v.getId() == R.id.imageView).get(0).performClick();
        Loop.until(() -> shadowOf(select).peekNextStartedActivity() != null);

        Intent cropIntent = shadowOf(select).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        CropImageView frame = (CropImageView) crop.findViewById(R.id.cropimage);
        int w = crop.getResources().getDisplayMetrics().widthPixels; // the 96x96 image is fitted to w x w
        // Each row holds a frame button, the expected crop width and the expected height. With
        // w=320 they are 320x320, 160x320, 320x180, 180x320 and 320x240. The multiplication comes
        // before the division, so the only truncation is in that last step.
        int[][] frames = {{R.id.square, w, w}, {R.id.ratio1, w / 2, w}, {R.id.ratio15, w, w * 9 / 16},
                {R.id.image3, w * 9 / 16, w}, {R.id.image4, w, w * 3 / 4}};
        for (int[] f : frames) {
            crop.findViewById(f[0]).performClick();
            assertEquals(f[1] + "x" + f[2], size(frame.getCroppedImage()));
        }
        // Custom: the 4:3 frame's bottom-right corner is dragged to the image's centre.
        crop.findViewById(R.id.cutom).performClick();
        // s converts image pixels (w wide) to view pixels. left and top are the offsets of the
        // centred image: with a 320x400 view and w=320, s=1, left=0 and top=40.
        float s = Math.min(frame.getWidth(), frame.getHeight()) / (float) w;
        float left = (frame.getWidth() - w * s) / 2, top = (frame.getHeight() - w * s) / 2;
        // The 4:3 frame, 3w/4 tall and centred on the w x w image, runs from w/8 to 7w/8, so this
        // touch lands on its bottom-right corner. These are integer divisions done before scaling.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + w * s, top + w * 7 / 8 * s, 0));
        // Dragging the corner to the centre leaves a frame from (0, w/8) to (w/2, w/2), which is
        // w/2 by 3w/8. The check after done expects exactly that.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, left + w / 2 * s, top + w / 2 * s, 0));
        PosterActivity editor = done(select, cropIntent, crop);
        assertEquals(w / 2 + "x" + w * 3 / 8, size(CropActivity.resultBitmap));
        // The editor and the saved PNG keep the crop's 4:3 shape, fitted to the screen's width.
        View area = editor.findViewById(R.id.poster_area);
        // The 4:3 crop fitted to the screen width gives w x 3w/4. With w=320 that is 320x240.
        assertEquals(w + "x" + w * 3 / 4, area.getWidth() + "x" + area.getHeight());
        editor.findViewById(R.id.btn_save).performClick();
        // The activity that saving starts carries the file path in its "uri" extra, and the
        // decoded file must keep the 4:3 size.
        assertEquals(w + "x" + w * 3 / 4, size(BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra("uri"))));

        select.findViewById(R.id.btn_color).performClick();
        // The third swatch of the colour dialog is expected to open the crop screen with a solid
        // colour image.
        Loop.views(select.colorDialog.getWindow().getDecorView(), v -> v.getId() == R.id.cv_image).get(2).performClick();
        cropIntent = shadowOf(select).getNextStartedActivity();
        crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.square).performClick();
        done(select, cropIntent, crop);
        Bitmap result = CropActivity.resultBitmap;
        assertEquals(result.getWidth(), result.getHeight());
        // A square crop of a solid colour holds only that colour, so checking one corner is
        // enough.
        assertEquals(Color.parseColor("#F44336"), result.getPixel(0, 0));
    }
}
