/*
 * Drives the app as a launcher would, under Robolectric. Permissions are granted first, and then
 * the splash is built. The test polls with Loop.until until the splash starts the next screen, and
 * that screen is built from the same intent. A second poll waits for the sticker download before
 * the screenshot is drawn. The server is stopped in finally, so a timed-out wait does not leave
 * port 8089 bound.
 */
package com.jallero.badyinvitation;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.jallero.badyinvitation.postermaker.main.SlashActivity;
import com.sun.net.httpserver.HttpServer;

import cardserver.CardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn -o test -Dtest=StartApp): serves the card-server stand-in on port 8089,
 * launches SlashActivity as Android would, follows it to the home screen and saves that screen
 * as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = CardServer.start(8089);
        try {
            // Granted before any activity exists, so permission checks made while the screens
            // start succeed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
            SlashActivity splash = Robolectric.buildActivity(SlashActivity.class).setup().get();
            // The splash moves on only after work handed back to the main looper, so this polls
            // for up to 10 s.
            Loop.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class comes from the intent's component, so whichever screen the splash chose is
            // built, with the splash's extras.
            Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            File stickers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Card Maker Stickers/category1");
            // The screenshot is taken only after seven files are in category1.
            Loop.until(() -> stickers.list() != null && stickers.list().length == 7);

            View screen = home.getWindow().getDecorView();
            // Under the class qualifiers the screen is 360x640 dp at xhdpi, about 720x1280 px.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen shown: " + home.getClass().getName() + " (screenshot: target/home.png)");
        } finally {
            server.stop(0);
        }
    }
}
