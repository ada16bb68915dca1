/*
 * Tests the saved-posters grid and the share screen using real PNGs written by poster(). The grid
 * test checks newest-first order, that a tap opens SaveAndShareActivity with the path as "uri",
 * that delete needs a yes, and that the empty message appears. The share test checks the shown
 * image, the toast when WhatsApp is missing, the share chooser, and the rating dialog on back and
 * home.
 */
package com.jallero.badyinvitation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.jallero.badyinvitation.postermaker.main.SaveAndShareActivity;
import com.jallero.bdayinvitation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedPostersTest {

    private File poster(String name, int width, long modified) throws Exception {
        // The grid assertions rely on MyCoverActivity listing this DCIM folder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Birthday Invitation Card Maker/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each width is set per file, so the share test can tell from the bitmap width that
            // its own file was shown.
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listsNewestFirstOpensTappedAndDeletesOnlyAfterYes() throws Exception {
        // The names are chosen so that name order (a, b, c) differs from the expected newest-first
        // order (b, c, a). Only the modified times can produce that order.
        File old = poster("a.png", 10, 1_000_000L), mid = poster("c.png", 10, 2_000_000L), newest = poster("b.png", 10, 3_000_000L);
        MyCoverActivity covers = Robolectric.buildActivity(MyCoverActivity.class).setup().get();
        GridView grid = covers.findViewById(R.id.PhoneImageGrid);
        View empty = covers.findViewById(R.id.txtemptymsg);
        assertEquals(Arrays.asList(newest.getPath(), mid.getPath(), old.getPath()), covers.imagePaths);
        assertEquals(View.GONE, empty.getVisibility());

        // Position 0 is the newest poster.
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(covers).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.getPath(), open.getStringExtra("uri"));

        answerDelete(grid, R.id.no);
        assertTrue(newest.exists());
        answerDelete(grid, R.id.yes);
        assertFalse(newest.exists());
        // A yes deletes the file and also removes its path from the list, in the same order.
        assertEquals(Arrays.asList(mid.getPath(), old.getPath()), covers.imagePaths);
        assertEquals(View.GONE, empty.getVisibility());
        answerDelete(grid, R.id.yes);
        answerDelete(grid, R.id.yes);
        // The empty message appears only once the last poster is gone.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private static void answerDelete(GridView grid, int answer) throws Exception {
        // Waits until the grid has made a view for every item, so that child 0 and its delete icon
        // exist.
        Loop.until(() -> grid.getChildCount() == grid.getCount());
        grid.getChildAt(0).findViewById(R.id.deleteIV).performClick();
        // This is the confirmation dialog that the delete click just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(answer).performClick();
        // Either answer must close the dialog.
        assertFalse(confirm.isShowing());
    }

    private static SaveAndShareActivity share(File card) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class)
                .putExtra("uri", card.getPath()).putExtra("way", "Poster");
        return Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
    }

    @Test
    public void shareScreenShowsImageSharesAndAsksForRatingUntilRated() throws Exception {
        File card = poster("card.png", 40, 1000L);
        SaveAndShareActivity screen = share(card);
        assertEquals(40, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.share_img)).getDrawable()).getBitmap().getWidth());

        // Makes startActivity fail for intents that no installed app can handle. Launching
        // WhatsApp therefore fails and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed!", ShadowToast.getTextOfLatestToast());
        // Switched off again so the chooser intent can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        screen.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is the card's file Uri.
        assertEquals(Uri.fromFile(card), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Back asks for a rating first; "later" then leaves.
        screen.findViewById(R.id.iv_back).performClick();
        // Back only opens the rating dialog. The screen stays open.
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(screen.isFinishing());

        // Rating opens the store and sets rate_us; after that home asks no more.
        SaveAndShareActivity again = share(card);
        // A fresh screen asks again, since choosing "later" left nothing recorded.
        again.findViewById(R.id.iv_home).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.button2).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(again).getNextStartedActivity().getAction());
        // Rating opens the store but keeps the screen open.
        assertFalse(again.isFinishing());
        again.findViewById(R.id.iv_home).performClick();
        // No new dialog was shown: the latest is still the one from before.
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertEquals(com.jallero.badyinvitation.postermaker.main.MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
