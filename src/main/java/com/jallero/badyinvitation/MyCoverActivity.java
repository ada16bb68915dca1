/*
 * Lists saved images from a folder under the public DCIM directory in a grid, newest first, and
 * opens SaveAndShareActivity for a tapped image. loadImages() fills imagePaths, and the adapter is
 * then built on that same list. ImageGridAdapter removes entries from the list on delete and calls
 * showEmptyMessage() when it empties.
 */
package com.jallero.badyinvitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallero.badyinvitation.postermaker.main.SaveAndShareActivity;
import com.jallero.bdayinvitation.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyCoverActivity extends Activity {
    File[] files;
    GridView gridView;
    ImageGridAdapter adapter;
    private TextView emptyMessage;
    RelativeLayout header;
    TextView titleText;
    ImageView backButton;
    ArrayList<String> imagePaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mycover);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        header = (RelativeLayout) findViewById(R.id.header);

        // Full width by 150 of the 1080x1920 base; on a 720x1280 screen that is 720 by 100 pixels.
        RelativeLayout.LayoutParams headerParams = LayoutUtils.createRelativeLayoutParams(this, 1080, 150);
        header.setLayoutParams(headerParams);

        emptyMessage = (TextView) findViewById(R.id.txtemptymsg);

        titleText = (TextView) findViewById(R.id.txtTV);
        titleText.setTypeface(LayoutUtils.getTypeface(this));

        backButton = (ImageView) findViewById(R.id.back);
        LinearLayout.LayoutParams backParams = LayoutUtils.createLinearLayoutParams(this, 128, 128);
        backButton.setLayoutParams(backParams);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // loadImages() replaces imagePaths with a new list, so it must run before the adapter
        // below is built, or the adapter would keep the old empty list.
        loadImages();


        gridView = (GridView) findViewById(R.id.PhoneImageGrid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCoverActivity.this, SaveAndShareActivity.class);
                // The extra named uri carries an absolute file path, read from the same list the
                // adapter edits, so positions stay in step after deletes.
                intent.putExtra("uri", imagePaths.get(position));
                intent.putExtra("way","Poster");
                startActivity(intent);

            }
        });

        if (imagePaths.size() > 0) {
            emptyMessage.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.VISIBLE);
        }

        adapter = new ImageGridAdapter(MyCoverActivity.this, imagePaths);
        gridView.setAdapter(adapter);

    }

    public void loadImages() {
        String folderName = "/Birthday Invitation Card Maker";
        // If the folder is missing or not a directory, imagePaths stays empty.
        File sdCarDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File directory = new File(sdCarDir, folderName);

        files = null;
        imagePaths = new ArrayList<String>();

        if (directory.isDirectory()) {
            files = directory.listFiles();
            // listFiles() gives null when the folder cannot be read
            if (files != null) {
                // Newest modification time first.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

                for (int i = 0; i < files.length; i++) {
                    imagePaths.add(files[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * Called by ImageGridAdapter after its last image is deleted.
     */
    public void showEmptyMessage() {
        emptyMessage.setVisibility(View.VISIBLE);
    }
}
