/*
 * Runs the template screens against the local card server that CardServerRule provides. The tests
 * cover the home tile that fetches and unpacks the font pack, the template grid of category four
 * and its tap into the poster editor, the offline and failure paths, and the list for one
 * category. Background work is awaited with Loop.until, and its results are read from folders
 * under DCIM named after the app. Downloaded fonts are compared byte for byte with the server's
 * font files. cells() collects the grid's thumbnails by the kenBurnsView id, so each test can
 * count them and tap them by position.
 */
package com.jallero.badyinvitation.postermaker.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.jallero.badyinvitation.CardServerRule;
import com.jallero.badyinvitation.Loop;
import com.jallero.badyinvitation.postermaker.callApi.ApiClient;
import com.jallero.bdayinvitation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The template jobs against the card-server stand-in: font pack, template list, category list. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {
    @Rule public CardServerRule server = new CardServerRule();
    Application app = RuntimeEnvironment.getApplication();
    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    /**
     * This is a relative path resolved against the working directory, so the tests expect to run
     * from the project root.
     */
    File fonts = new File("stubs/cardserver/data/fonts");

    @Test
    public void templateTileDownloadsAndUnpacksTheFontPack() throws Exception {
        // These permissions are granted before the home screen is created. No other test here
        // grants any.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The target folder uses app_name2 and ends in assets, which matches the assets/<name>
        // entries of the served zip. The poster fonts at .framedata are checked under app_name
        // instead.
        File assets = new File(dcim, app.getString(R.string.app_name2) + "/.fonts/assets");
        home.findViewById(R.id.lay_template).performClick();
        // The tap is only checked for which activity it starts. That activity is not built here,
        // yet the font pack is still expected to arrive.
        assertEquals(BirthdayCardActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // list() is null until the folder exists. The count of 3 is the number of font files the
        // server holds, so the wait ends once all of them are unpacked.
        Loop.until(() -> assets.list() != null && assets.list().length == 3);
        for (File font : fonts.listFiles()) {
            assertArrayEquals(Files.readAllBytes(font.toPath()), Files.readAllBytes(new File(assets, font.getName()).toPath()));
        }
    }

    @Test
    public void templatesListCategoryFourAndATapOpensThePosterWithItsFonts() throws Exception {
        BirthdayCardActivity cards = Robolectric.buildActivity(BirthdayCardActivity.class).setup().get();
        View grid = cards.findViewById(R.id.rv_sub_list);
        // Six is the expected number of templates in category four.
        Loop.until(() -> cells(grid).size() == 6);
        // Moves the main-looper clock two seconds ahead, so any work posted with a delay up to
        // that runs before loadMain is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, cards.findViewById(R.id.loadMain).getVisibility());
        List<View> cells = cells(grid);
        // Positions 0 and 1 share a row; position 4 takes the whole row; position 5 is half again.
        int half = cells.get(0).getWidth();
        assertTrue(half > 0);
        // The tolerance of 8 pixels allows for rounding when a row's width is split between two
        // cells.
        assertEquals(half, cells.get(1).getWidth(), 8);
        // Anything wider than 1.5 halves can only be a cell that spans the full row, which
        // separates it from the half-width cells.
        assertTrue(cells.get(4).getWidth() > 1.5 * half);
        assertEquals(half, cells.get(5).getWidth(), 8);

        cells.get(1).performClick();
        // The editor is started only after the poster's fonts are fetched, so the test waits for
        // the start instead of reading it at once.
        Loop.until(() -> shadowOf(cards).peekNextStartedActivity() != null);
        Intent editor = shadowOf(cards).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), editor.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails these checks rather than passing by
        // chance.
        assertEquals(2, editor.getIntExtra("pos_id", 0));
        assertEquals(4, editor.getIntExtra("cat_id", 0));
        // Poster 2's two text entries use these two families.
        File frameData = new File(dcim, app.getString(R.string.app_name) + "/.temp/.framedata");
        for (String family : new String[]{"DejaVuSansMono-Bold.ttf", "DejaVuSansMono-Oblique.ttf"}) {
            assertArrayEquals(Files.readAllBytes(new File(fonts, family).toPath()),
                    Files.readAllBytes(new File(frameData, family).toPath()));
        }
        // Exactly two files are expected, so only the fonts that poster 2's text uses may be
        // downloaded.
        assertEquals(2, frameData.list().length);
    }

    @Test
    public void offlineATemplateTapToastsAndOpensNothing() throws Exception {
        BirthdayCardActivity cards = Robolectric.buildActivity(BirthdayCardActivity.class).setup().get();
        View grid = cards.findViewById(R.id.rv_sub_list);
        Loop.until(() -> cells(grid).size() == 6);
        List<View> cells = cells(grid);
        // With no active network, the tap is expected to be refused before anything is started.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cells.get(0).performClick();
        // The pause gives any background work time to post its result, and idle() then runs that
        // result on the main thread before the toast is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cards).getNextStartedActivity());
    }

    @Test
    public void aFailedFontDownloadOrAMissingPosterOpensNothing() throws Exception {
        BirthdayCardActivity cards = Robolectric.buildActivity(BirthdayCardActivity.class).setup().get();
        // Poster 99 has no data on the server, so this load is expected to find nothing.
        cards.loadPosterDetails(ActivityUtils.categoryKey, 99, 4);
        FrameDownloadTask task = new FrameDownloadTask(cards);
        task.setTarget(2, 4, cards);
        ArrayList<DownloadItem> items = new ArrayList<>();
        // The server has no font of this name, so the download fails and the task is expected to
        // show the error toast instead of opening the editor.
        items.add(new DownloadItem("missing.ttf", ApiClient.BASE_URL + "fontasset/assets/missing.ttf"));
        task.execute(items);
        Loop.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cards).getNextStartedActivity());

        // Clearing the toasts makes the next wait end only on a toast shown by the editor itself,
        // not on the earlier one.
        ShadowToast.reset();
        Robolectric.buildActivity(PosterActivity.class, new Intent(app, PosterActivity.class)
                .putExtra("pos_id", 99).putExtra("cat_id", 2)).setup();
        Loop.until(() -> app.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void categoryListShowsThatCategoryAndATapOpensThePoster() throws Exception {
        Intent start = new Intent(app, PosterCateListActivity.class).putExtra("cat_id", 2);
        PosterCateListActivity list = Robolectric.buildActivity(PosterCateListActivity.class, start).setup().get();
        View grid = list.findViewById(R.id.se_recycler);
        // Category 2 is expected to hold a single poster, id 7, which the extras below check.
        Loop.until(() -> cells(grid).size() == 1);
        List<View> cells = cells(grid);
        cells.get(0).performClick();
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(7, editor.getIntExtra("pos_id", 0));
        assertEquals(2, editor.getIntExtra("cat_id", 0));
    }

    /** The grid's thumbnail views, in order. */
    static List<View> cells(View grid) {
        // The thumbnails are found by view id, in layout order, so positions here match adapter
        // positions.
        return Loop.views(grid, v -> v.getId() == R.id.kenBurnsView);
    }
}
