/*
 * Copies one URL into a file on a background thread and reports the file on the main thread.
 * execute hands its URLs to doInBackground, which streams only the first into the constructor's
 * path. onPostExecute calls the listener only when a file came back, so a failure gives a log line
 * and no callback.
 */
package com.jallero.badyinvitation.postermaker.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the first URL to the given path in the background, then hands the file to the
 * listener. A failed download is only logged.
 */
public class FileDownloadTask extends AsyncTask<String, Integer, File> {

    public interface DownloadListener {
        void onDownloadComplete(File result);
    }

    String path;
    Context context;
    DownloadListener listener;

    public FileDownloadTask(String path, Context context, DownloadListener listener) {
        this.path = path;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... urls) {
        File file = new File(path);
        // Both streams close at the end of the try, on success or failure; any exception,
        // including calling execute with no URL, is logged and becomes a null result.
        try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream; each pass writes only the bytes actually
            // read, which can be fewer than 8192.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (Exception e) {
            Log.e("download", "failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File result) {
        if (result != null) {
            listener.onDownloadComplete(result);
        }
    }
}
