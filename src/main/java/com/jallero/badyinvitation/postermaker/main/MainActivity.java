/*
 * Runs the app's home screen and gets it ready on first launch. onCreate builds the image
 * carousel, the banners and the exit dialog, and settles the ad unit ids held in memory against
 * the stored ones. It then starts the interstitial for the provider selected by
 * AppUtils.adProvider, and checks that seven sticker PNGs exist under DCIM before the main layout
 * is shown. Until then a loading text replaces the layout. startLoadingBlink keeps a runnable
 * going on the shared handler until stopLoadingBlink removes it, which happens from
 * prepareStickers or from FlagTask. Permission requests use code 100, and a return from the
 * settings page uses code 101. Both lead back into the same sticker check. Clicks go through one
 * onClick switch, which opens other screens and then calls showInterstitialAd.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallero.badyinvitation.MyCoverActivity;
import com.jallero.badyinvitation.LayoutUtils;
import com.jallero.badyinvitation.postermaker.newClass.SelectBGActivity;
import com.jallero.badyinvitation.postermaker.utility.AppUtils;
import com.jallero.badyinvitation.postermaker.download.FileDownloadTask;
import com.jallero.badyinvitation.postermaker.download.ZipExtractor;
import com.jallero.bdayinvitation.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Acts as its own click listener, so every view registered with setOnClickListener(this) needs a
 * matching case in onClick, or tapping it does nothing.
 */
public class MainActivity extends Activity implements OnClickListener {

    ImageView rateView;
    /**
     * The DCIM/<app_name2>/.fonts/assets folder. onClick only checks whether it exists to decide
     * whether to start the font archive download before it opens the card screen.
     */
    File fontAssetsDir;
    File dcimDir;
    /**
     * Stays null until loadAdmobInterstitial runs. That is why showInterstitialAd checks for null
     * before it calls isLoaded.
     */
    InterstitialAd interstitialAd;
    /**
     * Stays null until createFacebookInterstitial runs. Each call replaces it with a new object
     * that is already loading.
     */
    com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Shown in place of layoutView while stickers or FlagTask are pending. stopLoadingBlink hides
     * it again.
     */
    TextView loadingText;
    CarouselView carouselView;
    /**
     * Step counter of the blink runnable. It moves 0, 1, 2, 3 and back to 0, one step per 400 ms
     * tick.
     */
    int dotIndex = 0;


    private SharedPreferences.Editor prefsEditor;
    /**
     * Filled in onCreate with the drawable names bh1 to bh7. Its size of seven is the number of
     * files the DCIM sticker folder must hold before the loading step is skipped.
     */
    ArrayList<String> stickerNames;
    /**
     * Kept in a field so that stopLoadingBlink can pass the same object to removeCallbacks. A
     * different Runnable instance would not be removed.
     */
    private Runnable blinkRunnable;
    private boolean dataStored = false;
    SharedPreferences prefs;
    LinearLayout layoutView;
    /**
     * Set to true after a refusal in onRequestPermissionsResult. From then on showPermissionDialog
     * also shows a button that opens the app's system settings page. Nothing here sets it back to
     * false.
     */
    private boolean showSettingsButton = false;
    /**
     * Read from the default preferences key isSaleAndSportDataStored. When it is true, onCreate
     * stops the blink at once instead of running FlagTask. Nothing in this class writes the key.
     */
    private boolean saleDataStored = false;
    Dialog exitDialog;
    /**
     * A Handler created with no arguments while the activity is constructed on the main thread, so
     * the blink runnable runs on the UI thread and may change views.
     */
    private Handler handler = new Handler();
    /**
     * Where shareApp writes the launcher icon. onActivityResult deletes it when request 1, the
     * share chooser, returns.
     */
    File appIconFile;


    SharedPreferences defaultPrefs;

    public SharedPreferences myPrefs;

    Typeface secondaryFont, primaryFont;
    ImageView moreView, shareView;

    ImageView readyPosterView, makePosterView, myPosterView, myAlbumView;
    int adMode = 1;
    String placeholderId = " ";
    int versionCode = 331;

    RelativeLayout purchaseLayout;
    RelativeLayout adContainer;


    /**
     * Slides for the carousel. The page count is read from this array's length, so adding a
     * drawable here adds a page.
     */
    int[] sliderImages = {
            R.drawable.slider_one, R.drawable.slider_two, R.drawable.slider_three, R.drawable.slider_four
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Public DCIM storage is the root of both the font folder and the sticker folder used
        // below.
        dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        fontAssetsDir = new File(dcimDir, getResources().getString(R.string.app_name2) + "/.fonts/assets");

        AppUtils.logEvent("1","Main_Screen",this);

        // The listener is called for each page index from 0 to sliderImages.length - 1 and loads
        // the matching drawable.
        carouselView = (CarouselView) findViewById(R.id.carouselView);

        carouselView.setPageCount(sliderImages.length);

        carouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                imageView.setImageResource(sliderImages[position]);
            }
        });
        // The height is scaled from a 1920 px design. A screen 2400 px tall gives 2400*650/1920 =
        // 812 px. The multiplication happens before the integer division, so only the final result
        // is truncated.
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels * 650/1920);
        carouselView.setLayoutParams(params6);


        RelativeLayout nativeAdContainer = (RelativeLayout)findViewById(R.id.native_banner_ad_container);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels * 650/1920);
        nativeAdContainer.setLayoutParams(adParams);

        // The home-screen native banner is only requested while a network is connected. The exit
        // dialog's banner below is requested without this check.
        if (isNetworkAvailable()) {
            AppUtils.loadNativeBanner(nativeAdContainer, this);
        }

        // Built once here and reused by every back press. setCancelable(true) lets back or an
        // outside tap close it without quitting.
        exitDialog  = new Dialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        exitDialog.setContentView(R.layout.exitalert_dialog);
        exitDialog.setCancelable(true);
        AppUtils.loadNativeBanner((RelativeLayout) exitDialog.findViewById(R.id.native_banner_ad_container),this);
        // The popup takes 920/1080 of the screen width. For example, a 1080 px wide screen gives
        // 920 px, and a 720 px screen gives 613 px.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels *920/1080, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout)exitDialog.findViewById(R.id.popLay)).setLayoutParams(parms);

        TextView tv = (TextView)  (exitDialog.findViewById(R.id.header_text));
        tv.getPaint().measureText("font Style");

        ImageView yes = (ImageView) exitDialog.findViewById(R.id.yes);
        ImageView no = (ImageView) exitDialog.findViewById(R.id.no);
        LinearLayout.LayoutParams params = com.jallero.badyinvitation.LayoutUtils.createLinearLayoutParams(this, 300, 100);
        yes.setLayoutParams(params);
        no.setLayoutParams(params);
        no.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        // Quitting dismisses the dialog, finishes the activity, and then ends the whole process
        // with System.exit(0), not only this screen.
        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                exitDialog.dismiss();
                finish();
                System.exit(0);
            }
        }
        );




        Log.e("in", ""+ AppUtils.appKey);


        Log.e("in1", ""+ AppUtils.adProvider);

        // Seven ids are read from storage and each is settled the same way with its in-memory
        // AppUtils field. For example, if the stored value is "abc" and memory holds the single
        // space " ", memory becomes "abc". If memory holds "xyz", then "xyz" is kept and written
        // over "abc". A single space means that memory has no value.
        String AdmobBannerId = AppUtils.getBannerAdId(MainActivity.this);
        String AdmobInterstitialId = AppUtils.getInterstitialAdId(MainActivity.this);
        String AdmobRewardvideoId = AppUtils.getRewardVideoAdId(MainActivity.this);
        String startappId = AppUtils.getStartAppId(MainActivity.this);
        String fbnativeID = AppUtils.getFbNativeId(MainActivity.this);
        String fbbannerID = AppUtils.getFbBannerId(MainActivity.this);
        String fbiID = AppUtils.getFbInterstitialId(MainActivity.this);

        // An id already held in memory wins over the stored one; otherwise the stored one is used.
        if (!fbnativeID.equalsIgnoreCase(AppUtils.fbNativeId) && !AppUtils.fbNativeId.equalsIgnoreCase(" ")) {
            AppUtils.putString("fbnative", AppUtils.fbNativeId, MainActivity.this);
            Log.e("fbnative in secon", "===" + AppUtils.fbNativeId);
        } else {
            AppUtils.putString("fbnative", fbnativeID, MainActivity.this);
            AppUtils.fbNativeId = fbnativeID;
            Log.e("fbnative in first", "=====" + fbnativeID);
        }

        // Same rule as the block above, using key fbbanner and AppUtils.fbBannerId.
        if (!fbbannerID.equalsIgnoreCase(AppUtils.fbBannerId) && !AppUtils.fbBannerId.equalsIgnoreCase(" ")) {
            AppUtils.putString("fbbanner", AppUtils.fbBannerId, MainActivity.this);
            Log.e("fbBannerID in secon", "===" + AppUtils.fbBannerId);
        } else {
            AppUtils.putString("fbbanner", fbbannerID, MainActivity.this);
            AppUtils.fbBannerId = fbbannerID;
            Log.e("fbBannerID in first", "=====" + fbbannerID);
        }


        // Same rule, using key fbIn. createFacebookInterstitial later reads the result from
        // AppUtils.fbInterstitialId.
        if (!fbiID.equalsIgnoreCase(AppUtils.fbInterstitialId) && !AppUtils.fbInterstitialId.equalsIgnoreCase(" ")) {
            AppUtils.putString("fbIn", AppUtils.fbInterstitialId, MainActivity.this);
            Log.e("fbInterstital in secon", "===" + AppUtils.fbInterstitialId);
        } else {
            AppUtils.putString("fbIn", fbiID, MainActivity.this);
            AppUtils.fbInterstitialId = fbiID;
            Log.e("fbInterstital in first", "=====" + fbiID);
        }

        // Same rule for the AdMob banner. The banner code further down skips loading while this
        // value is still " ".
        if (!AdmobBannerId.equalsIgnoreCase(AppUtils.bannerAdUnitId)
                && !AppUtils.bannerAdUnitId.equalsIgnoreCase(" ")) {

            AppUtils.putString("banner", AppUtils.bannerAdUnitId, MainActivity.this);
            Log.e("BannerAdunitID in secon", "===" + AppUtils.bannerAdUnitId);
        } else {

            AppUtils.putString("banner", AdmobBannerId, MainActivity.this);
            AppUtils.bannerAdUnitId = AdmobBannerId;
            Log.e("BannerAdunitID in first", "=====" + AdmobBannerId);
        }

        // Same rule for the AdMob interstitial id that loadAdmobInterstitial passes to
        // setAdUnitId.
        if (!AdmobInterstitialId.equalsIgnoreCase(AppUtils.interstitialAdUnitId)
                && !AppUtils.interstitialAdUnitId.equalsIgnoreCase(" ")) {

            AppUtils.putString("interstital", AppUtils.interstitialAdUnitId, MainActivity.this);
            Log.e("Interstital in secon", "===" + AppUtils.interstitialAdUnitId);
        } else {

            AppUtils.putString("interstital", AdmobInterstitialId, MainActivity.this);
            AppUtils.interstitialAdUnitId = AdmobInterstitialId;
            Log.e("Interstital in first", "=====" + AdmobInterstitialId);
        }


        if (!AdmobRewardvideoId.equalsIgnoreCase(AppUtils.rewardVideoId)
                && !AppUtils.rewardVideoId.equalsIgnoreCase(" ")) {

            AppUtils.putString("rewardvideo", AppUtils.rewardVideoId, MainActivity.this);
            Log.e("RewardVideo in secon", "===" + AppUtils.rewardVideoId);
        } else {

            AppUtils.putString("rewardvideo", AdmobRewardvideoId, MainActivity.this);
            AppUtils.rewardVideoId = AdmobRewardvideoId;
            Log.e("RewardVideo in first", "=====" + AdmobRewardvideoId);
        }

        // Same rule for the StartApp id. StartAppSDK.init reads it below, so this block has to run
        // first.
        if (!startappId.equalsIgnoreCase(AppUtils.startAppId)
                && !AppUtils.startAppId.equalsIgnoreCase(" ")) {

            AppUtils.putString("startappID", AppUtils.startAppId, MainActivity.this);
            Log.e("startappId in secon", "===" + AppUtils.startAppId);
        } else {

            AppUtils.putString("startappID", startappId, MainActivity.this);
            AppUtils.startAppId = startappId;
            Log.e("startappId in first", "=====" + startappId);
        }




        // Both video flags are reset to false on every creation of this screen.
        AppUtils.putBoolean("video_ad",false, MainActivity.this);
        AppUtils.putBoolean("video_ad_poster",false, MainActivity.this);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor and myPrefs point to the same file, MY_PREFS_NAME. commit() writes rating123
        // synchronously on every create.
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();

        myPrefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        prefsEditor.putString("rating123", "yes");
        prefsEditor.commit();

        // The interstitial is only set up when SlashActivity.adsReady is true. adProvider 1 starts
        // StartApp, 2 loads AdMob and 3 loads Facebook, and any other value loads nothing.
        // onResume runs right after this, so on first start providers 2 and 3 get a second, fresh
        // ad object.
        if (SlashActivity.adsReady) {
            if (AppUtils.adProvider == 1) {
                StartAppSDK.init(this, AppUtils.startAppId, false);
                StartAppAd.disableSplash();
            }else if (AppUtils.adProvider == 2) {
                loadAdmobInterstitial();
            }else if (AppUtils.adProvider == 3) {
                loadFacebookInterstitial();
            }

        }


        adContainer = (RelativeLayout) findViewById(R.id.rl_ad);

        // A purchase hides the banner area completely. Otherwise a banner needs a real
        // bannerAdUnitId (not " ") and a connection. adDisplayMode 1 picks AdMob, and every other
        // value picks Facebook.
        if (AppUtils.isPurchased(this)) {

            adContainer.setVisibility(View.GONE);
        } else if (!AppUtils.bannerAdUnitId.equals(" ")) {

            if (AppUtils.isOnline(this)) {
                if (AppUtils.adDisplayMode == 1){
                    AppUtils.loadAdmobBanner(MainActivity.this,adContainer);
                }else {
                    AppUtils.loadFacebookBanner(MainActivity.this,adContainer);
                }
            }
        }


        makePosterView = (ImageView) findViewById(R.id.makePosterIV);
        readyPosterView = (ImageView) findViewById(R.id.readyPosterIV);
        myPosterView = (ImageView) findViewById(R.id.myPosterIV);
        myAlbumView = (ImageView) findViewById(R.id.myAlbumIV);
        myAlbumView.setOnClickListener(this);

        //=========================================SET TYPEFONT========================================

        TextView txt = (TextView) findViewById(R.id.txtTV);
        txt.setTypeface(LayoutUtils.getTypeface(this));

        // The four tiles share one params object sized from an 820 by 440 design value by
        // LayoutUtils.
        RelativeLayout.LayoutParams param = LayoutUtils.createRelativeLayoutParams(this, 820, 440);
        makePosterView.setLayoutParams(param);
        readyPosterView.setLayoutParams(param);
        myPosterView.setLayoutParams(param);
        myAlbumView.setLayoutParams(param);


        primaryFont = LayoutUtils.getTypeface(this);
        secondaryFont = LayoutUtils.getTypeface(this);

        // The same default preferences file that defaultPrefs reads. isDataStored is loaded into
        // dataStored here.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        dataStored = prefs.getBoolean("isDataStored", false);
        saleDataStored = prefs.getBoolean("isSaleAndSportDataStored", false);
        RelativeLayout poster_layout = (RelativeLayout) findViewById(R.id.lay_poster);
        RelativeLayout template_layout = (RelativeLayout) findViewById(R.id.lay_template);

        RelativeLayout photos_layout = (RelativeLayout) findViewById(R.id.lay_photos);
        LinearLayout layout_more = (LinearLayout) findViewById(R.id.lay_more);
        poster_layout.setOnClickListener(this);
        template_layout.setOnClickListener(this);
        photos_layout.setOnClickListener(this);
        layout_more.setOnClickListener(this);

        shareView = (ImageView) findViewById(R.id.iv_share);
        shareView.setOnClickListener(this);
        rateView = (ImageView) findViewById(R.id.iv_rate);
        rateView.setOnClickListener(this);
        moreView = (ImageView) findViewById(R.id.iv_more);

        // The more, rate and share icons share one 290 by 100 params object.
        LinearLayout.LayoutParams params2 = LayoutUtils.createLinearLayoutParams(this, 290, 100);
        moreView.setLayoutParams(params2);
        rateView.setLayoutParams(params2);
        shareView.setLayoutParams(params2);

        purchaseLayout = (RelativeLayout) findViewById(R.id.rl_purchase);
        purchaseLayout.setOnClickListener(this);

        Typeface typeFace = LayoutUtils.getTypeface(this);

        TextView toolBar = (TextView) findViewById(R.id.app_name);
        toolBar.setTypeface(typeFace);

        TextView txt1 = ((TextView) findViewById(R.id.txt1));
        TextView txt2 = ((TextView) findViewById(R.id.txt2));
        TextView txt3 = ((TextView) findViewById(R.id.txt3));
        TextView txt4 = ((TextView) findViewById(R.id.txt4));
        TextView txt5 = ((TextView) findViewById(R.id.txt5));
        TextView txt6 = ((TextView) findViewById(R.id.txt6));

        txt1.setTypeface(typeFace);
        txt2.setTypeface(typeFace);
        txt3.setTypeface(typeFace);
        txt4.setTypeface(typeFace);
        txt5.setTypeface(typeFace);
        txt6.setTypeface(typeFace);

        layoutView = (LinearLayout) findViewById(R.id.layView);
        loadingText = (TextView) findViewById(R.id.txt_load);

        stickerNames = new ArrayList<>();
        stickerNames.clear();

        // i runs from 1 to 7 inclusive, giving seven names, bh1 to bh7, that must match drawable
        // resource names for StickerSaveTask to find them.
        for(int i=1;i<=7;i++){
            stickerNames.add("bh"+i);
        }

        // Runtime permissions exist only from API 23. Below that they are granted at install time,
        // so the else branch goes straight to the sticker check.
        if (Build.VERSION.SDK_INT >= 23) {
            if ((checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {
                // Sticker preparation waits until onRequestPermissionsResult, because writing to
                // DCIM needs the storage permissions.
                showPermissionDialog();
            } else {
                // Missing folder, or fewer files than stickerNames, means prepare and blink. For
                // example, 5 files is less than 7, so preparation runs. With 7 or more files the
                // layout is hidden behind the loading text until FlagTask or saleDataStored stops
                // the blink.
                File stickerSub1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ".Invitation Card Maker Stickers/category1");

                File[] files1 = stickerSub1.listFiles();
                if (!stickerSub1.exists()){
                    prepareStickers();
                    startLoadingBlink();
                }else {
                    if (files1.length < stickerNames.size()) {
                        prepareStickers();
                        startLoadingBlink();
                    } else {

                        layoutView.setVisibility(View.GONE);
                        loadingText.setVisibility(View.VISIBLE);
                        startLoadingBlink();
                        if (saleDataStored) {
                            stopLoadingBlink();
                        } else {
                            new FlagTask().execute("yes");
                        }
                    }
                }
            }
        } else {


            // Same decision as the API 23 branch, for older devices where no permission check is
            // needed.
            File stickerSub = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".Invitation Card Maker Stickers/category1");

            File[] files = stickerSub.listFiles();
            if (!stickerSub.exists()){
                prepareStickers();
                startLoadingBlink();
            }else{
                if (files.length<stickerNames.size()) {
                    prepareStickers();
                    startLoadingBlink();
                }else {

                    layoutView.setVisibility(View.GONE);
                    loadingText.setVisibility(View.VISIBLE);
                    startLoadingBlink();
                    if (saleDataStored) {
                        stopLoadingBlink();
                    } else {
                        new FlagTask().execute("yes");
                    }

                }

            }

        }



    }

    /**
     * The first tick comes 400 ms after this call. Each tick posts itself again, so the loop only
     * ends when stopLoadingBlink calls removeCallbacks with the same runnable.
     */
    private void startLoadingBlink() {

        handler.postDelayed(blinkRunnable = new Runnable() {
            public void run() {


                if(dotIndex == 0) {
                    dotIndex = 1;
                    loadingText.setText("");
                } else if(dotIndex == 1) {
                    dotIndex = 2;
                    loadingText.setText("");
                } else if(dotIndex == 2) {
                    dotIndex= 3;
                    loadingText.setText("");
                } else if(dotIndex == 3) {
                    dotIndex = 0;
                    loadingText.setText("");
                }

                // repeat this runnable every 400 ms
                handler.postDelayed(blinkRunnable, 400);
            }
        }, 400);

    }

    /**
     * Removing the callback first keeps a pending tick from changing loadingText after the main
     * layout is shown again.
     */
    private void stopLoadingBlink() {
        handler.removeCallbacks(blinkRunnable);
        layoutView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
    }

    /**
     * Runs after onCreate and after each return to this screen. It builds a new interstitial
     * object each time for providers 2 and 3, which replaces the reference to any earlier one.
     * StartApp, provider 1, needs no reload here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AppUtils.adProvider == 2) {
            loadAdmobInterstitial();
        }else if (AppUtils.adProvider == 3) {
            loadFacebookInterstitial();
        }

    }



    /**
     * Every action first requires AppUtils.isOnline and otherwise shows the same toast.
     * Screen-opening cases start the activity before calling showInterstitialAd, so the ad shows
     * over the newly opened screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.lay_poster:
                if(AppUtils.isOnline(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, SelectBGActivity.class));
                    showInterstitialAd();
                }else{
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.lay_template:
                if(AppUtils.isOnline(MainActivity.this)) {
                    // If the font folder is missing, the download starts in the background and the
                    // card screen opens at once without waiting. Extraction happens later, in the
                    // download callback.
                    if (!fontAssetsDir.exists()) {

                        downloadFonts();
                        startActivity(new Intent(MainActivity.this, BirthdayCardActivity.class));
                        showInterstitialAd();

                    } else {
                        startActivity(new Intent(MainActivity.this, BirthdayCardActivity.class));
                        showInterstitialAd();
                    }
                }else{
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;




            // Both this tile and myAlbumIV open MyCoverActivity.
            case R.id.lay_photos:
                if(AppUtils.isOnline(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, MyCoverActivity.class));
                    showInterstitialAd();
                }else{
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lay_more:
                if(AppUtils.isOnline(MainActivity.this)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                    startActivity(browserIntent);
                }else{
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_share:
                if(AppUtils.isOnline(MainActivity.this)) {
                    shareApp();

                }else{
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_rate:
                if(AppUtils.isOnline(MainActivity.this)) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName()));
                    startActivity(intent1);
                }else{
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.myAlbumIV:
                if(AppUtils.isOnline(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, MyCoverActivity.class));
                    showInterstitialAd();

                }else{
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            // This case only gives feedback when offline. Online it does nothing.
            case R.id.rl_purchase:
                if(!AppUtils.isOnline(MainActivity.this)) {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Makes DCIM/<app_name2>/.fonts, then downloads ApiClient.BASE_URL + "fonts.zip" into
     * fonts.zip there. The ZipExtractor is only created inside onDownloadComplete, so extraction
     * always follows a completed download.
     */
    private void downloadFonts() {

        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        File fontsDir = new File(dcimDir, getResources().getString(R.string.app_name2)+"/.fonts");

        if (!fontsDir.exists()) {
            boolean result = fontsDir.mkdirs();

            Log.e("fonts_", fontsDir + "/fonts.zip");
        }


        new FileDownloadTask(fontsDir + "/fonts.zip", this, new FileDownloadTask.DownloadListener(){
            @Override
            public void onDownloadComplete(File result) {
                Log.i("download","file download completed");

                ZipExtractor ex = new ZipExtractor(MainActivity.this, result);
                ex.extract();

                Log.i("download","file unzip completed");
            }
        }).execute(new String[]{com.jallero.badyinvitation.postermaker.callApi.ApiClient.BASE_URL + "fonts.zip"});

    }



    /**
     * Writes the launcher icon to appIcon.png in the storage root. It is compressed as JPEG at
     * quality 100 into memory first. The file is then shared with the store link as text. If
     * writing fails, the exception is printed and sharing goes ahead anyway. Request code 1 makes
     * onActivityResult delete the file afterwards.
     */
    public void shareApp() {

        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        appIconFile = new File(Environment.getExternalStorageDirectory() + "/" + "appIcon.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        try {
            appIconFile.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(appIconFile)) {
                fo.write(bytes.toByteArray());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String app_url = "https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, app_url);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(appIconFile));
        // The chooser is started for a result so that its return, with any result code, reaches
        // the request 1 branch that deletes the icon file.
        startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 1);
    }


    /**
     * super is not called, so back never closes the activity directly. Leaving only happens
     * through the exit dialog's yes button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }
    public void showExitDialog(){
        exitDialog.show();
    }


    /**
     * Request 101 is the return from the app settings page and checks the three permissions again.
     * Request 10001 calls onPostAdResult. Request 1 is the share chooser and deletes the icon
     * file. The checks are separate ifs, but only one code can match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT >= 23) {
                if ((checkSelfPermission(Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) ||
                        (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) ||
                        (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED)) {
                    showPermissionDialog();
                }
            }
        }
        if(requestCode==10001){
            onPostAdResult();
        }
        if(requestCode==1){

            if (appIconFile.exists()) {
                Log.e("delete", "====" + appIconFile);
                appIconFile.delete();
            }
        }
    }

    /**
     * Builds a new dialog on each call and makes it non-cancelable, so the user has to pick a
     * button. OK requests all three permissions with code 100, which onRequestPermissionsResult
     * handles.
     */
    public void showPermissionDialog() {



        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.setTitle(getResources().getString(R.string.permission));
        dialog.setCancelable(false);
        Button neg = (Button) dialog.findViewById(R.id.ok);
        neg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE }, 100);
                dialog.dismiss();
                return;
            }
        });
        if (showSettingsButton) {
            Button settingPermissionButton = (Button) dialog.findViewById(R.id.settings);
            settingPermissionButton.setVisibility(View.VISIBLE);
            settingPermissionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started for a result with code 101, so returning from settings runs the
                    // permission check again in onActivityResult.
                    startActivityForResult(i, 101);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] str, int[] grantResults) {
        switch (permsRequestCode) {
            case 100:
                // Index 0 is CAMERA, the first permission in the request from showPermissionDialog.
                // All three permissions are still checked again below before stickers are
                // prepared. A cancelled request gives an empty result, which goes to the same
                // checks as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if ((checkSelfPermission(Manifest.permission.CAMERA) !=
                                PackageManager.PERMISSION_GRANTED) ||
                                (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                        PackageManager.PERMISSION_GRANTED) ||
                                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED)) {
                            showSettingsButton = true;
                            showPermissionDialog();
                        } else {
                            File stickerSub1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                                    ".Invitation Card Maker Stickers/category1");

                            File[] files1 = stickerSub1.listFiles();
                            if (!stickerSub1.exists()){
                                prepareStickers();
                                startLoadingBlink();
                            }else {
                                if (files1.length < stickerNames.size()) {
                                    prepareStickers();
                                    startLoadingBlink();
                                } else {

                                    // Unlike the same case in onCreate, this path always runs
                                    // FlagTask and does not look at saleDataStored.
                                    startLoadingBlink();
                                    layoutView.setVisibility(View.GONE);
                                    loadingText.setVisibility(View.VISIBLE);
                                    new FlagTask().execute("no");
                                }
                            }
                        }
                    }
                    else {
                        File stickerSub = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                                ".Invitation Card Maker Stickers/category1");

                        File[] files = stickerSub.listFiles();
                        if (!stickerSub.exists()){
                            prepareStickers();
                            startLoadingBlink();
                        }else{
                            if (files.length<stickerNames.size()) {
                                prepareStickers();
                                startLoadingBlink();
                            }else {
                                startLoadingBlink();
                                layoutView.setVisibility(View.GONE);
                                loadingText.setVisibility(View.VISIBLE);
                                new FlagTask().execute("no");

                            }

                        }

                    }
                    return;
                } else if (Build.VERSION.SDK_INT >= 23
                        && ((checkSelfPermission(Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) ||
                        (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) ||
                        (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED))) {
                    showSettingsButton = true;
                    showPermissionDialog();
                } else {
                    File stickerSub = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            ".Invitation Card Maker Stickers/category1");

                    File[] files = stickerSub.listFiles();
                    if (!stickerSub.exists()){
                        prepareStickers();
                        startLoadingBlink();
                    }else{
                        if (files.length<stickerNames.size()) {
                            prepareStickers();
                            startLoadingBlink();
                        }else {

                            startLoadingBlink();
                            layoutView.setVisibility(View.GONE);
                            loadingText.setVisibility(View.VISIBLE);
                            new FlagTask().execute("no");
                        }

                    }
                }
                return;
            default:
                return;
        }
    }


    /**
     * Returns false when there is no active network. A network that exists but is not connected
     * also counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }



    /**
     * Works as a one-step hand-off: doInBackground records the string argument and always returns
     * true. onPostExecute then runs on the UI thread and calls stopLoadingBlink, which shows the
     * main layout whatever the argument was.
     */
    private class FlagTask extends AsyncTask<String, Void, Boolean> {

        String sourceFlag;

        @Override
        protected Boolean doInBackground(String... params) {
            return recordFlag(params);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            onFlagRecorded(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected Boolean recordFlag(String... params) {
            sourceFlag = params[0];
            return true;

        }

        protected void onFlagRecorded(Boolean isRecorded) {
            super.onPostExecute(isRecorded);

            stopLoadingBlink();



        }
    }
    /**
     * Makes the sticker folder and starts one StickerSaveTask for each name whose PNG is missing.
     * An existing file stops the blink only if the listing taken before the loop already had at
     * least seven entries. For example, with 3 of 7 present, 4 tasks start and the blink keeps
     * running. Any exception is swallowed here.
     */
    private void prepareStickers() {

        try {
            File storageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    ".Invitation Card Maker Stickers/category1");
            // Create the storage directory if it does not exist
            if (storageDir.exists() || storageDir.mkdirs()) {
                File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                String liteDir = ".Invitation Card Maker Stickers/category1";
                File stickerSubDirectory = new File(dcimDir, liteDir);

                // Listed once before the loop, so files written by tasks started in this call are
                // not counted.
                File[] files = storageDir.listFiles();

                if (stickerSubDirectory.exists()) {
                    for (int i = 0; i < stickerNames.size(); i++) {
                        String pathFile = "/" + stickerNames.get(i) + ".png";
                        File file = new File(dcimDir, liteDir + pathFile);

                        if (!file.exists()) {

                            new StickerSaveTask().execute(stickerNames.get(i), "" + i);
                        } else {
                            if (files.length >= stickerNames.size()) {
                                stopLoadingBlink();
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < stickerNames.size(); i++) {
                        String pathFile = "/" + stickerNames.get(i) + ".png";
                        File file = new File(dcimDir, liteDir + pathFile);

                        if (!file.exists()) {

                            new StickerSaveTask().execute(stickerNames.get(i), "" + i);
                        } else {
                            if (files.length >= stickerNames.size()) {
                                stopLoadingBlink();
                            }
                        }
                    }

                }
            } else {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {

        }

    }


    /**
     * One task per missing sticker. Decoding and writing happen off the UI thread. onSaveComplete
     * runs on the UI thread with the write result.
     */
    private class StickerSaveTask extends AsyncTask<String, Void, Boolean> {
        int stickerIndex = 0;

        @Override
        protected Boolean doInBackground(String... params) {
            return saveSticker(params);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSaveComplete(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * params carries the drawable name and its index as a string. stickerIndex is the index
         * plus one, so "0" gives 1. A name with no matching drawable decodes to null and returns
         * false.
         */
        protected Boolean saveSticker(String... params) {
            String stickerName = params[0];
            stickerIndex = Integer.parseInt(params[1]) + 1;
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier(stickerName, "drawable", getPackageName()));
                if (bitmap != null) {
                    return writePng(bitmap, stickerName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onSaveComplete(Boolean result) {
            super.onPostExecute(result);

            if (result) {
                File storageDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ".Invitation Card Maker Stickers/category1");
                File[] files = storageDir.listFiles();
                int len = files.length;
                stickerNames.size();

            } else {
                File storageDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        ".Invitation Card Maker Stickers/category1");
                File[] files = storageDir.listFiles();
                int len = files.length;
                stickerNames.size();
            }
        }

        /**
         * The output folder comes from ActivityUtils.getStickerDir("category1"). An existing file
         * with the same name is deleted first, then the bitmap is written as PNG. PNG is lossless,
         * so the quality value of 100 has no effect. It returns whether compress succeeded.
         */
        private boolean writePng(Bitmap bitmap, String stickerName) {
            File stickerDir = ActivityUtils.getStickerDir("category1");
            stickerDir.mkdirs();

            File stickerFile = new File(stickerDir, stickerName + ".png");
            if (stickerFile.exists()) {
                stickerFile.delete();
            }

            try {
                FileOutputStream out = new FileOutputStream(stickerFile);
                boolean save = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                out.close();
                return save;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("testing", "Exception" + e.getMessage());
                return false;
            }
        }
    }
    /**
     * StartApp, provider 1, is asked to show directly. AdMob and Facebook only show an ad that has
     * finished loading, so a tap made before loading ends shows nothing.
     */
    void showInterstitialAd() {

        if(AppUtils.adProvider==1) {
            StartAppAd.showAd(this);
        } else if (AppUtils.adProvider == 2) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } else if (AppUtils.adProvider == 3) {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            }
        }
    }

    /**
     * Creates a new AdMob interstitial, requests an ad, and attaches a listener that loads again
     * into the same object when a shown ad is closed. That way a later showInterstitialAd can find
     * a loaded ad.
     */
    public void loadAdmobInterstitial() {
        Log.e("InterstitalAdunitID", "==" + AppUtils.interstitialAdUnitId + "|==");
        Log.e("Main2 activity", "==" + AppUtils.isPurchased(this));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppUtils.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A7616E86B812E08B383DB60742F6DE52")
                .build();
        interstitialAd.loadAd(adRequest);
        admobLoadRequested = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Fetch a new one for the next show.

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("A7616E86B812E08B383DB60742F6DE52")
                        .build();

                interstitialAd.loadAd(adRequest);

            }
        });
    }
    /**
     * Set to true once a load has been requested for AdMob here, or for Facebook in
     * loadFacebookInterstitial.
     */
    boolean admobLoadRequested = false;
    boolean facebookLoadRequested = false;


    /**
     * createFacebookInterstitial already starts loading, so the listener is attached after the
     * load request. When the shown ad is dismissed, a fresh object is created and loaded for the
     * next show.
     */
    public void loadFacebookInterstitial() {
        createFacebookInterstitial();

        Log.e("InterstitalAdunitID", "==" + AppUtils.interstitialAdUnitId + "|==");
        Log.e("Main2 activity", "==" + AppUtils.isPurchased(this));
        facebookLoadRequested = true;

        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // a new ad is created and loaded once the shown one is closed
                createFacebookInterstitial();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });
    }

    /**
     * Uses AppUtils.fbInterstitialId as settled in onCreate. Each call replaces
     * facebookInterstitial with a new object that is already loading.
     */
    private void createFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AppUtils.fbInterstitialId);
        facebookInterstitial.loadAd();
    }
    /**
     * Called from onActivityResult for request code 10001. Its body is empty.
     */
    public void onPostAdResult(){

    }




}
