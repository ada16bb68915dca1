/*
 * Holds app-wide ad ids and statuses in static fields and wraps SharedPreferences, the
 * connectivity check and banner loading. Nothing here loads the static ids, so they keep their
 * initial values until other code assigns them. Each preference getter reads one key from the same
 * private file with a fixed default. The banner loaders differ only in which static id they pass
 * to loadBanner.
 */
package com.jallero.badyinvitation.postermaker.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * App-wide settings: the ad ids and statuses fetched at launch, the stored preferences, the
 * network check and the ad loaders.
 */
public class AppUtils {

    // " " marks an id that is not set.
    public static String adUnitId = " ", applicationId = " ", startAppId = " ", admobAppId = " ",
            bannerAdUnitId = " ", interstitialAdUnitId = " ", rewardVideoId = " ", nativeUnitId = " ",
            fbNativeId = " ", fbBannerId = " ", fbInterstitialId = " ", created, updated, appKey;

    public static int firstAdStatus, secondAdStatus, thirdAdStatus, bannerAdType, interstitialAdStatus,
            sixthAdStatus, seventhAdStatus, eighthAdStatus, ninthAdStatus, tenthAdStatus;

    // 1 StartApp, 2 AdMob, 3 Facebook; 0 shows no interstitial.
    public static int adProvider;
    // 1 AdMob banner, any other value Facebook.
    public static int adDisplayMode;

    /**
     * Every reader and writer goes through this one file name, so a key written by a put method is
     * what the matching getter reads.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getter called right after already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getAppOpenCount(Context context) {
        // Reads 0 until a count is stored.
        return prefs(context).getInt("app_open", 0);
    }

    /** The first launch's date, or "date" while none is stored. */
    public static String getSavedDate(Context context) {
        return prefs(context).getString("date", "date");
    }

    public static String getBannerAdId(Context context) {
        // A missing key reads as " ", the same marker the static id fields start with.
        return prefs(context).getString("banner", " ");
    }

    public static String getInterstitialAdId(Context context) {
        // A writer must use this key exactly as spelled here, or the getter keeps returning the
        // default.
        return prefs(context).getString("interstital", " ");
    }

    public static String getRewardVideoAdId(Context context) {
        return prefs(context).getString("rewardvideo", " ");
    }

    public static String getStartAppId(Context context) {
        return prefs(context).getString("startappID", " ");
    }

    public static String getFbNativeId(Context context) {
        return prefs(context).getString("fbnative", " ");
    }

    public static String getFbBannerId(Context context) {
        return prefs(context).getString("fbbanner", " ");
    }

    public static String getFbInterstitialId(Context context) {
        return prefs(context).getString("fbIn", " ");
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean("rate_us", false);
    }

    /** Nothing in the app sells anything, so no purchase is ever stored. */
    public static boolean isPurchased(Context context) {
        return prefs(context).getBoolean("purchased", false);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean canShowAds(Context context) {
        // Being online is the only condition; stored flags such as purchased are not checked.
        return isOnline(context);
    }

    /** No analytics service is bundled: the event is only logged. */
    public static void logEvent(String id, String name, Context context) {
        Log.i("event", id + " " + name);
    }

    public static void loadAdmobBanner(Context context, RelativeLayout container) {
        // loadAdmobBanner and loadDefaultBanner both pass bannerAdUnitId and behave the same.
        loadBanner(context, container, bannerAdUnitId);
    }

    public static void loadDefaultBanner(Context context, RelativeLayout container) {
        loadBanner(context, container, bannerAdUnitId);
    }

    public static void loadFacebookBanner(Context context, RelativeLayout container) {
        loadBanner(context, container, fbBannerId);
    }

    public static void loadNativeBanner(RelativeLayout container, Context context) {
        loadBanner(context, container, fbNativeId);
    }

    /**
     * Each call creates a new AdView and adds it to the container, so loading twice stacks two
     * banners.
     */
    private static void loadBanner(Context context, RelativeLayout container, String unitId) {
        AdView adView = new AdView(context);
        // The id is read from the static field at call time, and the AdMob SDK needs it set before
        // loadAd; while the field still holds " ", the AdView gets " ".
        adView.setAdUnitId(unitId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
