/*
 * Lets the user pick a new poster's background from server thumbnails or a colour list, then crops
 * it and opens the editor. onCreate wires the back and colour buttons, builds the colour dialog,
 * starts loading an interstitial and requests the background groups. The adapters call back into
 * loadPreviewFromUrl, showRewardOrLoad, setColorAndIndex and dismissColorDialog. Every pick ends
 * in cropBackground, which stores the bitmap statically and starts the cropper for a result.
 * SelectOtherBGActivity overrides listType, cropBackground and onActivityResult and reuses
 * everything else.
 */
package com.jallero.badyinvitation.postermaker.newClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jallero.badyinvitation.model.MainBG;
import com.jallero.badyinvitation.model.PosterBG;
import com.jallero.badyinvitation.postermaker.adapter.BackgroundListAdapter;
import com.jallero.badyinvitation.postermaker.adapter.ColorAdapter;
import com.jallero.badyinvitation.postermaker.callApi.ApiClient;
import com.jallero.badyinvitation.postermaker.callApi.ApiInterface;
import com.jallero.badyinvitation.postermaker.main.CropActivity;
import com.jallero.badyinvitation.postermaker.main.PosterActivity;
import com.jallero.badyinvitation.postermaker.utility.AppUtils;
import com.jallero.bdayinvitation.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the background of a new poster: a server image or a plain colour. The pick is cropped in
 * CropActivity, and a finished crop opens the editor, which reads CropActivity.resultBitmap.
 * SelectOtherBGActivity reuses all of this for the editor's background change.
 */
public class SelectBGActivity extends Activity {

    /**
     * The picked background, read by CropActivity.
     */
    public static Bitmap selectedBitmap;
    String[] colors;
    Dialog colorDialog;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bg);

        findViewById(R.id.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // SelectOtherBGActivity.setColorIndex passes these strings to Color.parseColor, so each
        // must be in a form it accepts.
        colors = getResources().getStringArray(R.array.bg_colors);
        colorDialog = new Dialog(this);
        colorDialog.setContentView(R.layout.dialog_color);
        RecyclerView colorRecycler = (RecyclerView) colorDialog.findViewById(R.id.rv_color);
        colorRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // listType is dispatched virtually, so the subclass's adapters get 2 with no other change.
        colorRecycler.setAdapter(new ColorAdapter(colors, this, listType()));
        findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.show();
            }
        });

        interstitialAd = new InterstitialAd(this);
        // The interstitial uses the reward video unit id; showRewardOrLoad later checks whether it
        // is ready.
        interstitialAd.setAdUnitId(AppUtils.rewardVideoId);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        loadBackgrounds();
    }

    /**
     * The adapters' sourceType and screenType: 1 here, 2 in SelectOtherBGActivity.
     */
    int listType() {
        return 1;
    }

    // One titled grid per background group.
    void loadBackgrounds() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterBG> call = apiService.getBackgrounds();
        call.enqueue(new Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {
                // A null body or group list throws inside this try and is only printed, which
                // leaves the screen without groups.
                try {
                    LinearLayout groups = (LinearLayout) findViewById(R.id.lay_groups);
                    for (MainBG group : response.body().getThumbnail_bg()) {
                        TextView name = new TextView(SelectBGActivity.this);
                        name.setText(group.getCategory_name());
                        groups.addView(name);
                        RecyclerView recycler = new RecyclerView(SelectBGActivity.this);
                        // Each group adds a heading and a three-column grid to lay_groups, in the
                        // server's order.
                        recycler.setLayoutManager(new GridLayoutManager(SelectBGActivity.this, 3));
                        recycler.setAdapter(new BackgroundListAdapter(SelectBGActivity.this, false, false,
                                group.getCategory_list(), listType()));
                        groups.addView(recycler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterBG> call, Throwable t) {
                Log.e("onFailure backgrounds", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Downloads the full image off the main thread, then crops it.
     */
    public void loadPreviewFromUrl(final String url) {
        // The network read can't run on the main thread, so it gets its own thread; the crop then
        // starts back on the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cropBackground(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A failed download is only printed, and nothing changes on screen.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A locked image shows the ad first when one is ready; the image loads either way.
     */
    public void showRewardOrLoad(String url) {
        // The ad doesn't hold back the download: both start together, and the crop opens whenever
        // the image arrives.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        loadPreviewFromUrl(url);
    }

    /**
     * A screen-sized bitmap of the colour is cropped like an image.
     */
    public void setColorAndIndex(int color, int index) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, alpha included, so a translucent colour stays translucent.
        bitmap.eraseColor(color);
        cropBackground(bitmap);
    }

    public void dismissColorDialog() {
        colorDialog.dismiss();
    }

    void cropBackground(Bitmap bitmap) {
        // This static field is how CropActivity receives the bitmap; the subclass writes its own
        // field of the same name, so the two pickers don't share a slot.
        selectedBitmap = bitmap;
        startActivityForResult(new Intent(this, CropActivity.class).putExtra("value", "image"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This picker is not finished, so it stays in the back stack under the editor.
        if (resultCode == RESULT_OK) {
            startActivity(new Intent(this, PosterActivity.class));
        }
    }
}
