// Stand-in for the image loading library Glide 3: Glide.with(context).load(pathOrUrl)...into(imageView)
// reads a file path, or fetches an http(s) URL, off the main thread, decodes it scaled to the view
// (or, before layout, to the screen width) and sets it on the view on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /** The last request made for each view, so a reused row shows only its newest image. */
    private static final Map<ImageView, Glide> LATEST = Collections.synchronizedMap(new WeakHashMap<>());

    private final Context context;
    private String source;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    /** The file path or URL to load. */
    public Glide load(String source) {
        this.source = source;
        return this;
    }

    /** Thumbnail fraction: no lower-resolution first pass is made; the image loads once. */
    public Glide thumbnail(float fraction) {
        return this;
    }

    /** Crop option: the image is shown as the view's scale type says. */
    public Glide centerCrop() {
        return this;
    }

    /** Animation option: no fade is made; the image is set as soon as it is decoded. */
    public Glide crossFade() {
        return this;
    }

    /**
     * No memory or disk cache: each call reads and decodes the source again, unlike Glide.
     */
    public void into(final ImageView view) {
        LATEST.put(view, this);
        view.setImageDrawable(null);
        if (source == null) {
            return;
        }
        int viewSize = Math.max(view.getWidth(), view.getHeight());
        // Before layout, Glide waits for the view's size; this stub decodes for the screen width
        // instead.
        final int size = viewSize > 0 ? viewSize : context.getResources().getDisplayMetrics().widthPixels;
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            final Bitmap bitmap = decode(size);
            main.post(() -> {
                if (LATEST.get(view) == Glide.this && bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap decode(int size) {
        try {
            byte[] bytes = read();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException e) {
            Log.e("Glide", "cannot load " + source + ": " + e);
            return null;
        }
    }

    private byte[] read() throws IOException {
        InputStream in;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(source);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
