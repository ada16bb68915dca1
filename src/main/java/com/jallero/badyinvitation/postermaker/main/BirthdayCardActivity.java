/*
 * Shows a two-column grid of poster thumbnails fetched for one fixed category key. For a chosen
 * poster, it shows an interstitial ad while it requests that poster's details, then hands one font
 * download per text entry to a FrameDownloadTask. onCreate sizes the header and loader, starts
 * loading an ad, and calls loadPosterThumbs, whose reply fills posterThumbs and builds the grid.
 * The key is also kept in ActivityUtils.categoryKey, which loadPosterWithAd later reads as the
 * access key for loadPosterDetails. The static loadLayout overlay is shown at start and hidden two
 * seconds after the thumbnail call ends, or at once by openPosterActivity, which starts
 * PosterActivity for a result.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallero.badyinvitation.LayoutUtils;
import com.jallero.badyinvitation.model.PosterCo;
import com.jallero.badyinvitation.model.PosterInfo;
import com.jallero.badyinvitation.model.PosterThumb;
import com.jallero.badyinvitation.model.PosterThumbList;
import com.jallero.badyinvitation.model.Text_info;
import com.jallero.badyinvitation.postermaker.adapter.PosterThumbAdapter;
import com.jallero.badyinvitation.postermaker.callApi.ApiClient;
import com.jallero.badyinvitation.postermaker.callApi.ApiInterface;
import com.jallero.badyinvitation.postermaker.utility.AppUtils;
import com.jallero.bdayinvitation.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BirthdayCardActivity extends Activity {

    /**
     * Static and reassigned on each onCreate, so it refers to the view of the most recently
     * created instance.
     */
    public static TextView titleText;
    /**
     * Replaced by the reply's list in loadPosterThumbs, not appended to. setupRecyclerView hands
     * this list to the adapter, so it must be assigned first.
     */
    ArrayList<PosterThumbList> posterThumbs = new ArrayList<>();

    boolean adLoaded = false;
    InterstitialAd interstitialAd;
    /**
     * Static loading overlay. It is made visible in onCreate, hidden by the two-second runnables
     * in loadPosterThumbs, and hidden at once by openPosterActivity.
     */
    public static RelativeLayout loadLayout;

    com.facebook.ads.InterstitialAd facebookAd;

    //font detail
    FrameDownloadTask fontLoadTask;
    /**
     * Holds one DownloadItem per text entry of the last poster reply. The same list object is
     * cleared, refilled and passed to each new FrameDownloadTask.
     */
    ArrayList<DownloadItem> fontItems = new ArrayList<>();
    ArrayList<Text_info> textInfos = new ArrayList<>();

    LinearLayout loaderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_card);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        titleText = (TextView) findViewById(R.id.txtTV);

        loadLayout = (RelativeLayout) findViewById(R.id.loadMain);
        loadLayout.setVisibility(View.VISIBLE);

        loadInterstitialAd();

        loaderLayout = (LinearLayout) findViewById(R.id.loaderLay);
        // Scales a 400x400 box laid out for a 1080x1920 screen to the real display, width and
        // height separately, with integer division truncating. A 720x1280 display gives 266x266,
        // and a 1440x2560 one gives 533x533.
        LinearLayout.LayoutParams loaderlayoutParam = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 400) / 1080, (getResources().getDisplayMetrics().heightPixels * 400) / 1920);
        loaderLayout.setLayoutParams(loaderlayoutParam);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.topLayout);
        RelativeLayout.LayoutParams layoutParams = LayoutUtils.createRelativeLayoutParams(BirthdayCardActivity.this, 1080, 150);
        mainLayout.setLayoutParams(layoutParams);

        TextView tv_cat_name = (TextView) findViewById(R.id.tv_cat_name);
        Typeface typeface = LayoutUtils.getTypeface(BirthdayCardActivity.this);
        tv_cat_name.setTypeface(typeface);

        ImageView backbutton = (ImageView) findViewById(R.id.tv_back);
        LinearLayout.LayoutParams backB_P = LayoutUtils.createLinearLayoutParams(BirthdayCardActivity.this, 128, 128);
        backbutton.setLayoutParams(backB_P);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BirthdayCardActivity.this.onBackPressed();
            }
        });

        tv_cat_name.setText("Select Birthday Card");

        // Category key sent with the thumbnail request and, through ActivityUtils.categoryKey, as
        // the access key of each detail request made from this screen.
        String POS_CAT = "WDRp2c~f^ou906Mv";

        loadPosterThumbs(POS_CAT);
        ActivityUtils.categoryKey = POS_CAT;
    }

    /**
     * Runs asynchronously: enqueue returns at once and a callback runs later. Each of the three
     * outcomes (a good reply, a reply whose handling throws, or a failed call) hides loadLayout
     * 2000 ms afterwards.
     */
    public void loadPosterThumbs(String POS_CAT) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterThumb> call = apiService.getPosterThumbList(POS_CAT, 1, 4);
        call.enqueue(new Callback<PosterThumb>() {
            @Override
            public void onResponse(Call<PosterThumb> call, Response<PosterThumb> response) {
                try {
                    // An error reply has a null body, so getData throws here. The catch below then
                    // only logs and hides the overlay, and the grid is not built.
                    posterThumbs = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + posterThumbs.size());
                    setupRecyclerView();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadLayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadLayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFailure(Call<PosterThumb> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Called from the thumbnail reply once posterThumbs holds the new list, since the adapter is
     * given that list when the grid is built.
     */
    void setupRecyclerView() {
        RecyclerView rv_posters = (RecyclerView) findViewById(R.id.rv_sub_list);
        GridLayoutManager sampleGrid = new GridLayoutManager(this, 2);
        sampleGrid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every fifth item spans both columns. (position + 1) % 5 is 0 at positions 4, 9,
                // 14 and so on, so rows run 0-1, 2-3, 4 alone, 5-6, 7-8, 9 alone.
                if ((position + 1) % 5 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_posters.setLayoutManager(sampleGrid);

        PosterThumbAdapter adapter = new PosterThumbAdapter(4, posterThumbs, BirthdayCardActivity.this);
        rv_posters.setAdapter(adapter);
    }

    /**
     * The arguments are passed on in order, so id becomes loadPosterDetails' poster_id and
     * cat_id becomes its poster_ancestor. The ad is shown first, and the poster request goes
     * out while it is on screen.
     */
    public void loadPosterWithAd(int id, int cat_id) {
        if (AppUtils.isOnline(this)) {
            showInterstitialAd();
            ActivityUtils.posterLoaded = false;
            String useCat = ActivityUtils.categoryKey;
            loadPosterDetails(useCat, id, cat_id);
        } else {
            Toast.makeText(this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from onCreate to create a fresh interstitial and request an ad. The listener below
     * requests another ad after each one is closed, so the isLoaded check in showInterstitialAd
     * can pass again for a later poster.
     */
    public void loadInterstitialAd() {
        Log.e("InterstitalAdunitID", "==" + AppUtils.interstitialAdUnitId + "|==");
        Log.e("Main2 activity", "==" + AppUtils.isPurchased(BirthdayCardActivity.this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppUtils.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("A7616E86B812E08B383DB60742F6DE52").build();
        interstitialAd.loadAd(adRequest);
        adLoaded = true;

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("A7616E86B812E08B383DB60742F6DE52").build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    /**
     * adProvider picks the network. 1 always calls StartApp, 2 shows the AdMob interstitial only if it
     * has loaded, and 3 goes to facebookAd only if it is set and its check passes. Any other value
     * shows nothing.
     */
    void showInterstitialAd() {
        if (AppUtils.adProvider == 1) {
            StartAppAd.showAd(BirthdayCardActivity.this);
        } else {
            if (AppUtils.adProvider == 2) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } else if (AppUtils.adProvider == 3) {
                if (facebookAd != null && facebookAd.isAdLoaded()) {
                    facebookAd.show();
                }
            }
        }
    }

    /**
     * The request sends poster_ancestor before poster_id, the reverse of this method's parameters:
     * poster_id 12 with ancestor 3 becomes getPosterDetails(key, 1, 3, 12). Only the reply's first
     * poster is used, and its text entries decide the fonts.
     */
    public void loadPosterDetails(String access_key, int poster_id, int poster_ancestor) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterInfo> call = apiService.getPosterDetails(access_key, 1, poster_ancestor, poster_id);
        call.enqueue(new Callback<PosterInfo>() {
            @Override
            public void onResponse(Call<PosterInfo> call, Response<PosterInfo> response) {
                // An error reply has no body, and a reply may hold no poster: like a failure,
                // neither starts a download.
                if (response.body() == null || response.body().getData().isEmpty()) {
                    return;
                }
                ArrayList<PosterCo> posterCos = response.body().getData();
                textInfos = posterCos.get(0).getText_info();
                Log.e("posterCos", "====" + posterCos.size());
                Log.e("textInfoArrayList", "====" + textInfos.size());

                // Cleared first so that fonts of a previously opened poster are not queued again
                // for this one.
                fontItems.clear();
                for (int i = 0; i < textInfos.size(); i++) {
                    // The name is the font family string, and the URL is BASE_URL +
                    // "fontasset/assets/" + that family. A null family becomes the text "null" in
                    // both through string concatenation.
                    fontItems.add(new DownloadItem("" + textInfos.get(i).getFont_family(), ApiClient.BASE_URL + "fontasset/assets/" + textInfos.get(i).getFont_family()));
                }


                // A new task is built for each reply. setTarget gives it the poster id and
                // ancestor in this method's parameter order before execute starts it with the font
                // list.
                fontLoadTask = new FrameDownloadTask(BirthdayCardActivity.this);
                fontLoadTask.setTarget(poster_id, poster_ancestor, BirthdayCardActivity.this);
                fontLoadTask.execute(fontItems);
            }

            @Override
            public void onFailure(Call<PosterInfo> call, Throwable t) {
                // A failed detail call is only logged: no message is shown and no download starts.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * When online, starts PosterActivity for a result with request code 1124 and the poster and
     * category ids as extras, then hides loadLayout. Offline, it only shows a toast and leaves the
     * overlay as it is.
     */
    public void openPosterActivity(int id, int poster_ancestor) {
        if (AppUtils.isOnline(BirthdayCardActivity.this)) {
            Intent intent = new Intent(this, PosterActivity.class);
            intent.putExtra("pos_id", id);
            intent.putExtra("cat_id", poster_ancestor);
            intent.putExtra("loadUserFrame", false);
            intent.putExtra("Temp_Type", "MY_TEMP");
            startActivityForResult(intent, 1124);
            loadLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(BirthdayCardActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }
}
