/*
 * Downloads each item of a list into a hidden folder under the public DCIM directory, one after
 * another on a background thread, then opens a poster on the caller. Callers set the target ids
 * and activity, then execute with one list. onPreExecute shows BirthdayCardActivity's shared
 * loading layout and onPostExecute hides it. doInBackground returns the item count, or null when
 * any step throws, and that value chooses between an error toast and opening the poster.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jallero.bdayinvitation.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FrameDownloadTask extends AsyncTask<ArrayList<DownloadItem>, Integer, Long> {

    /**
     * Used for resources, which supply the app name in the folder path, and for the error toast.
     */
    Context appContext;
    int posterId, categoryId;
    Activity callerActivity;

    public FrameDownloadTask(Context context) {
        appContext = context;
    }

    /**
     * Must be called before execute; otherwise the ids are 0,0 and nothing opens when the task
     * finishes.
     */
    public void setTarget(int posterId, int categoryId, Activity activity) {
        this.posterId = posterId;
        this.categoryId = categoryId;
        callerActivity = activity;
    }

    @Override
    public Long doInBackground(ArrayList<DownloadItem>... inputData) {
        try {
            // Only the first list passed to execute is read, and any further arguments are
            // ignored.
            ArrayList<DownloadItem> dataList = inputData[0];
            for (int i = 0; i < dataList.size(); i++) {
                int count;
                URL url = new URL(dataList.get(i).getUrl());
                URLConnection conection = url.openConnection();
                conection.connect();

                int lenghtOfFile = conection.getContentLength();

                File mainFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                // The folder name comes from the app_name string, so every item of a run lands in
                // DCIM/<app name>/.temp/.framedata. mkdirs does nothing when the folder already
                // exists.
                File temp = new File(mainFile, appContext.getResources().getString(R.string.app_name) + "/.temp/.framedata");
                temp.mkdirs();

                File file = new File(temp, dataList.get(i).getFileName());
                file.createNewFile();
                String filePath = file.getPath();
                Log.e("PATH", "==" + filePath);
                File dir = new File(filePath);

                if (!dir.exists()) {
                    dir.mkdir();
                }

                // The URL is opened a second time to read the body, while the first connection
                // only supplied the content length.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // Copies in 1 KB chunks, and progress is the percent of the reported length
                    // read so far, e.g. 512 of 2048 bytes gives 512*100/2048 = 25.
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
            }
            // Reached only when every item was copied without an exception, so a non-null result
            // means all files were written.
            return (long) dataList.size();
        } catch (Exception e) {
            // A failed download gives null, and the poster is not opened on missing files.
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        BirthdayCardActivity.loadLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPostExecute(Long result) {
        super.onPostExecute(result);
        BirthdayCardActivity.loadLayout.setVisibility(View.GONE);

        // Opens the poster only when every file arrived and the caller is a BirthdayCardActivity;
        // the spinner is hidden in every case.
        if (result == null)
            Toast.makeText(appContext, R.string.error, Toast.LENGTH_SHORT).show();
        else if (callerActivity instanceof BirthdayCardActivity)
            ((BirthdayCardActivity) callerActivity).openPosterActivity(posterId, categoryId);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
    }
}
