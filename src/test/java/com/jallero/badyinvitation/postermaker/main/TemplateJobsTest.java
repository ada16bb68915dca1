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
import android.view.ViewGroup;

import cardserver.CardServer;
import com.jallero.badyinvitation.postermaker.callApi.ApiClient;
import com.jallero.bdayinvitation.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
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
import java.util.function.BooleanSupplier;

/** The template jobs against the card-server stand-in: font pack, template list, category list. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {
    HttpServer server;
    Application app = RuntimeEnvironment.getApplication();
    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    File fonts = new File("stubs/cardserver/data/fonts");

    @Before
    public void startServer() throws Exception {
        server = CardServer.start(0);
        ApiClient.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void templateTileDownloadsAndUnpacksTheFontPack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        File assets = new File(dcim, app.getString(R.string.app_name2) + "/.fonts/assets");
        home.findViewById(R.id.lay_template).performClick();
        assertEquals(BirthdayCardActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> assets.list() != null && assets.list().length == 3);
        for (File font : fonts.listFiles()) {
            assertArrayEquals(Files.readAllBytes(font.toPath()), Files.readAllBytes(new File(assets, font.getName()).toPath()));
        }
    }

    @Test
    public void templatesListCategoryFourAndATapOpensThePosterWithItsFonts() throws Exception {
        BirthdayCardActivity cards = Robolectric.buildActivity(BirthdayCardActivity.class).setup().get();
        View grid = cards.findViewById(R.id.rv_sub_list);
        waitFor(() -> cells(grid, new ArrayList<>()).size() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, cards.findViewById(R.id.loadMain).getVisibility());
        ArrayList<View> cells = cells(grid, new ArrayList<>());
        // Positions 0 and 1 share a row; position 4 takes the whole row; position 5 is half again.
        int half = cells.get(0).getWidth();
        assertTrue(half > 0);
        assertEquals(half, cells.get(1).getWidth(), 8);
        assertTrue(cells.get(4).getWidth() > 1.5 * half);
        assertEquals(half, cells.get(5).getWidth(), 8);

        cells.get(1).performClick();
        waitFor(() -> shadowOf(cards).peekNextStartedActivity() != null);
        Intent editor = shadowOf(cards).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("pos_id", 0));
        assertEquals(4, editor.getIntExtra("cat_id", 0));
        // Poster 2's two text entries use these two families.
        File frameData = new File(dcim, app.getString(R.string.app_name) + "/.temp/.framedata");
        for (String family : new String[]{"DejaVuSansMono-Bold.ttf", "DejaVuSansMono-Oblique.ttf"}) {
            assertArrayEquals(Files.readAllBytes(new File(fonts, family).toPath()),
                    Files.readAllBytes(new File(frameData, family).toPath()));
        }
        assertEquals(2, frameData.list().length);
    }

    @Test
    public void offlineATemplateTapToastsAndOpensNothing() throws Exception {
        BirthdayCardActivity cards = Robolectric.buildActivity(BirthdayCardActivity.class).setup().get();
        View grid = cards.findViewById(R.id.rv_sub_list);
        waitFor(() -> cells(grid, new ArrayList<>()).size() == 6);
        ArrayList<View> cells = cells(grid, new ArrayList<>());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cells.get(0).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cards).getNextStartedActivity());
    }

    @Test
    public void categoryListShowsThatCategoryAndATapOpensThePoster() throws Exception {
        Intent start = new Intent(app, PosterCateListActivity.class).putExtra("cat_id", 2);
        PosterCateListActivity list = Robolectric.buildActivity(PosterCateListActivity.class, start).setup().get();
        View grid = list.findViewById(R.id.se_recycler);
        waitFor(() -> cells(grid, new ArrayList<>()).size() == 1);
        ArrayList<View> cells = cells(grid, new ArrayList<>());
        cells.get(0).performClick();
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(7, editor.getIntExtra("pos_id", 0));
        assertEquals(2, editor.getIntExtra("cat_id", 0));
    }

    /** The grid's thumbnail views, in order. */
    static ArrayList<View> cells(View view, ArrayList<View> out) {
        if (view.getId() == R.id.kenBurnsView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
