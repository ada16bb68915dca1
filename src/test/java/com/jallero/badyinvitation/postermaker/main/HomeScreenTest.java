/*
 * Exercises MainActivity under Robolectric: its visible tiles and the loading text that an
 * AsyncTask replaces. It also covers the sticker files written to DCIM once camera and storage
 * permissions are held, and the permission dialog's path to app settings after a denial. The
 * remaining tests cover tiles that need a network, the share button, and the exit dialog. open
 * builds a fresh activity, granting the three permissions first when asked. stickersWritten is the
 * condition Loop.until polls until every expected sticker decodes.
 */
package com.jallero.badyinvitation.postermaker.main;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.jallero.badyinvitation.Loop;
import com.jallero.badyinvitation.MyCoverActivity;
import com.jallero.badyinvitation.postermaker.newClass.SelectBGActivity;
import com.jallero.bdayinvitation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String[] PERMISSIONS = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The public DCIM directory of Robolectric's storage, where the hidden sticker folder is
     * expected.
     */
    private final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    private MainActivity open(boolean granted) {
        if (granted) {
            // Permissions are granted on the application before the activity is built, so its
            // first check already sees them.
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean stickersWritten() {
        for (int i = 1; i <= 7; i++) {
            // Each of bh1 to bh7 must decode as an image; a missing or unreadable file decodes to
            // null and keeps the wait going.
            if (BitmapFactory.decodeFile(dcim + "/.Invitation Card Maker Stickers/category1/bh" + i + ".png") == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void showsHomeAndWritesStickersThenLoadingGivesWayToTiles() throws Exception {
        MainActivity home = open(true);
        Loop.until(this::stickersWritten);
        for (int id : new int[]{R.id.carouselView, R.id.makePosterIV, R.id.readyPosterIV, R.id.myPosterIV,
                R.id.myAlbumIV, R.id.iv_share, R.id.iv_rate, R.id.iv_more}) {
            // isShown together with a positive width shows that each view is laid out and that
            // neither it nor any parent is hidden.
            assertTrue(home.findViewById(id).isShown() && home.findViewById(id).getWidth() > 0);
        }

        List<Runnable> held = new ArrayList<>();
        // Queued AsyncTasks go into held instead of running, which freezes the second screen in
        // its loading state.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        MainActivity next = open(true);
        assertEquals(View.VISIBLE, next.loadingText.getVisibility());
        assertEquals(View.GONE, next.layoutView.getVisibility());
        // Running the held tasks and then idling the main looper delivers their results on the
        // main thread, which swaps the loading text for the tile layout.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, next.loadingText.getVisibility());
        assertEquals(View.VISIBLE, next.layoutView.getVisibility());
    }

    @Test
    public void asksForPermissionsOffersSettingsAfterDenialAndWritesStickersOnceGranted() throws Exception {
        MainActivity home = open(false);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Before any denial the dialog keeps its settings button hidden.
        assertEquals(View.GONE, ask.findViewById(R.id.settings).getVisibility());
        ask.findViewById(R.id.ok).performClick();
        // OK requests the permissions with request code 100.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);

        // An empty result, as for a cancelled request, is fed first, then all three denied (-1 is
        // PERMISSION_DENIED).
        home.onRequestPermissionsResult(100, new String[0], new int[0]);
        home.onRequestPermissionsResult(100, PERMISSIONS, new int[]{-1, -1, -1});
        View settings = ShadowDialog.getLatestDialog().findViewById(R.id.settings);
        // After the denial the newest dialog shows settings, and clicking it opens the app's
        // details screen for result 101.
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        var opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.intent.getAction());
        assertEquals(101, opened.requestCode);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // Granting through the shadow and then reporting 0 (PERMISSION_GRANTED) for each
        // permission is what lets the sticker files appear.
        home.onRequestPermissionsResult(100, PERMISSIONS, new int[]{0, 0, 0});
        Loop.until(this::stickersWritten);
    }

    @Test
    public void tilesOpenTheirScreensOnlineAndToastOffline() {
        new File(dcim, app.getString(R.string.app_name2) + "/.fonts/assets").mkdirs();
        MainActivity home = open(false);
        int[] tiles = {R.id.lay_poster, R.id.lay_template, R.id.lay_photos, R.id.myAlbumIV};
        // screens[i] is the activity that tiles[i] must start; two tiles lead to MyCoverActivity.
        Class<?>[] screens = {SelectBGActivity.class, BirthdayCardActivity.class, MyCoverActivity.class, MyCoverActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked on
            // its own.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // A null active network is the offline state; every tile must then show the toast and
        // start nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int tile : tiles) {
            // Reset so that the toast read back is the one this click produced.
            ShadowToast.reset();
            home.findViewById(tile).performClick();
            assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void shareSendsTheIconThroughTheChooserAndDeletesItOnReturn() {
        MainActivity home = open(false);
        home.findViewById(R.id.iv_share).performClick();
        // The icon is written to external storage before sharing, and a positive length shows it
        // has content.
        File icon = new File(Environment.getExternalStorageDirectory(), "appIcon.png");
        assertTrue(icon.length() > 0);
        var chooser = shadowOf(home).getNextStartedActivityForResult();
        // The share goes through a chooser with request code 1, which wraps the share intent in
        // EXTRA_INTENT.
        assertEquals(1, chooser.requestCode);
        Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(icon), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Returning a result for that request makes the activity delete the icon file.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertFalse(icon.exists());
    }

    @Test
    public void exitDialogNoStaysAndYesFinishesAndEndsTheProcess() {
        MainActivity home = open(false);
        // Back shows the exit dialog instead of leaving, and No must close it without finishing.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing() || home.isFinishing());

        home.onBackPressed();
        // The same dialog object is shown again on the second back press.
        assertTrue(exit.isShowing());
        // System.exit would end the test JVM, so this manager turns it into a SecurityException
        // that carries the status. checkPermission allows everything else, including removing the
        // manager afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            exit.findViewById(R.id.yes).performClick();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later tests run without it whether or not Yes reached the
            // exit.
            System.setSecurityManager(null);
        }
        // The exception stopped the exit call, so the dismissal and finish seen here happened
        // before it.
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }
}
