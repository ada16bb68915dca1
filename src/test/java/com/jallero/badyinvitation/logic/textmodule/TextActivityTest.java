/*
 * Drives TextActivity through its font, color, shadow and background tabs, then checks the bundle
 * it returns on OK. Before each test, putFontPack copies one font into the app's .fonts/assets
 * folder, along with a non-font readme.txt. start() and click() idle the looper for 100 ms
 * afterwards, so posted work runs before the next check. tap() sends a touch to the center of a
 * list item.
 */
package com.jallero.badyinvitation.logic.textmodule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jallero.bdayinvitation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /**
     * Set again for each test by putFontPack.
     */
    private File font;

    @Before
    public void putFontPack() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                RuntimeEnvironment.getApplication().getString(R.string.app_name2) + "/.fonts/assets");
        dir.mkdirs();
        font = new File(dir, "DejaVuSerifCondensed-Bold.ttf");
        // The source path is relative to the working directory the tests run from.
        Files.copy(new File("stubs/cardserver/data/fonts", font.getName()).toPath(), font.toPath());
        // An empty non-font file. The font grid must skip it, since only one font cell is
        // expected.
        new File(dir, "readme.txt").createNewFile();
    }

    @Test
    public void editsTextFromEditorAndReturnsAllOfItOnOk() {
        Bundle in = new Bundle();
        in.putFloat("X", 12.5f);
        in.putFloat("Y", 40f);
        in.putString("text", "Old");
        in.putString("fontName", font.getAbsolutePath());
        in.putInt("tAlpha", 70);
        in.putInt("shadowProg", 8);
        in.putString("bgDrawable", "btxt3");
        in.putInt("bgAlpha", 200);
        TextActivity a = start(new Intent().putExtras(in));
        AutoFitEditText edit = a.findViewById(R.id.auto_fit_edit_text);
        ImageView preview = a.findViewById(R.id.lay_back_txt);
        assertEquals("Old", edit.getText().toString());
        // A copy of the editor paint given the expected typeface. Equal widths show that the
        // editor loaded the font from fontName.
        Paint inFont = new Paint(edit.getPaint());
        inFont.setTypeface(Typeface.createFromFile(font));
        assertEquals(inFont.measureText("Old"), edit.getPaint().measureText("Old"), 0.01f);
        assertEquals(70, ((SeekBar) a.findViewById(R.id.seekBar1)).getProgress());
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);

        // The leading and trailing spaces and the newline are expected back as "Happy birthday":
        // trimmed, with the newline turned into a space.
        edit.setText("  Happy\nbirthday  ");
        click(a, R.id.lay_txtfont);
        ViewGroup grid = a.findViewById(R.id.font_gridview);
        assertEquals(1, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        grid.findViewById(R.id.font_style).performClick();

        click(a, R.id.lay_txtcolor);
        // The third swatch of the text color list is #7641b6.
        tap(a, R.id.color_listview1, 2);
        assertEquals(Color.parseColor("#7641b6"), edit.getCurrentTextColor());
        click(a, R.id.color_picker1);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup bars = (ViewGroup) ((FrameLayout) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) bars.getChildAt(1)).setProgress(120);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's OK handling run before the color is read.
        idle();
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor("#7641b6"), hsv);
        hsv[0] = 120;
        assertEquals(Color.HSVToColor(hsv), edit.getCurrentTextColor());

        click(a, R.id.lay_txtshadow);
        tap(a, R.id.color_listview2, 5);
        ((SeekBar) a.findViewById(R.id.seekBar2)).setProgress(12);
        assertEquals(Color.parseColor("#d1694a"), edit.getShadowColor());
        assertEquals(12f, edit.getShadowRadius(), 0);

        click(a, R.id.lay_txtbg);
        tap(a, R.id.listview, 4);
        // The background image is made exactly as wide as the editor.
        assertEquals(edit.getWidth(), ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, preview.getVisibility());
        tap(a, R.id.color_listview3, 0);
        // Choosing a color clears the image bitmap and uses a plain color background, which stays
        // visible.
        assertNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertEquals(Color.parseColor("#4182b6"), ((ColorDrawable) preview.getBackground()).getColor());
        assertEquals(View.VISIBLE, preview.getVisibility());
        click(a, R.id.color_picker3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, preview.getVisibility());
        // With no background, the result carries bgDrawable "0" and bgColor 0.
        click(a, R.id.txt_bg_none);
        ((SeekBar) a.findViewById(R.id.seekBar1)).setProgress(40);
        ((SeekBar) a.findViewById(R.id.seekBar3)).setProgress(128);
        // Text alpha is the progress divided by 100: 40 gives 0.4.
        assertEquals(0.4f, edit.getAlpha(), 0.001f);

        click(a, R.id.btn_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bundle out = shadowOf(a).getResultIntent().getExtras();
        // X comes back unchanged.
        assertEquals(12.5f, out.getFloat("X"), 0);
        assertEquals("Happy birthday", out.getString("text"));
        assertEquals(font.getAbsolutePath(), out.getString("fontName"));
        assertEquals(Color.HSVToColor(hsv), out.getInt("tColor"));
        assertEquals(40, out.getInt("tAlpha"));
        assertEquals(Color.parseColor("#d1694a"), out.getInt("shadowColor"));
        assertEquals(12, out.getInt("shadowProg"));
        assertEquals("0", out.getString("bgDrawable"));
        assertEquals(0, out.getInt("bgColor"));
        assertEquals(128, out.getInt("bgAlpha"));
    }

    @Test
    public void withoutExtrasWarnsOnBlankTextThenReturnsDefaultsAndTile() {
        TextActivity a = start(new Intent());
        AutoFitEditText edit = a.findViewById(R.id.auto_fit_edit_text);
        edit.setText(" \n ");
        // Text made only of whitespace brings the warning and keeps the activity open.
        click(a, R.id.btn_ok);
        assertEquals(a.getString(R.string.textlib_warn_text), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        edit.setText("Hi");
        click(a, R.id.lay_txtbg);
        // Position 4 of the background list gives "btxt4", as the result shows.
        tap(a, R.id.listview, 4);
        click(a, R.id.btn_ok);
        Bundle out = shadowOf(a).getResultIntent().getExtras();
        assertEquals("Hi", out.getString("text"));
        assertEquals("btxt4", out.getString("bgDrawable"));
        // Without extras the text color is #4149b6, text alpha 100, shadow 5 and background alpha
        // 255.
        assertEquals(Color.parseColor("#4149b6"), out.getInt("tColor"));
        assertEquals(100, out.getInt("tAlpha"));
        assertEquals(5, out.getInt("shadowProg"));
        assertEquals(255, out.getInt("bgAlpha"));
    }

    private static TextActivity start(Intent intent) {
        TextActivity a = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void tap(Activity a, int id, int position) {
        View list = a.findViewById(id);
        // getChildAt counts from the first visible child, so this equals the adapter position only
        // while the list is scrolled to its start.
        View item = ((ViewGroup) list).getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        // The x coordinate picks the item, while y stays at 5 inside the first row. The down and
        // up events together make a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
