/*
 * Splash screen that starts crash reporting and push setup, fetches ad unit ids and ad switches
 * from a server into static fields of AppUtils, resets several unlock flags, and after about 1.5
 * seconds opens MainActivity and closes itself. The two network requests are chained: loadAdStatus
 * is called only from a successful, non-empty loadAdIds response. Both requests run apart from the
 * timer, so MainActivity may open before either response has filled AppUtils.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.jallero.badyinvitation.postermaker.callApi.AdIds;
import com.jallero.badyinvitation.postermaker.callApi.AdStatus;
import com.jallero.badyinvitation.postermaker.callApi.ApiClientVarni;
import com.jallero.badyinvitation.postermaker.callApi.ApiInterface;
import com.jallero.badyinvitation.postermaker.callApi.ResponsePeram;
import com.jallero.badyinvitation.postermaker.utility.AppUtils;
import com.jallero.bdayinvitation.R;
import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SlashActivity extends AppCompatActivity {

    /**
     * Static and public, so the value outlives this activity and any class can read it.
     */
    public static int appOpenCount;
    public ArrayList<AdStatus> adStatusList = new ArrayList<>();
    public ArrayList<AdIds> adIdsList = new ArrayList<>();
    public static boolean adsReady = true;
    String appOpenMode;

    /**
     * The placement id sent with the ad-id request in onCreate.
     */
    private int adPlacementId = 404;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with ( this, new Crashlytics() );

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Queued before the layout is set. The response arrives later on its own, and the timer
        // below does not wait for it.
        loadAdIds( adPlacementId );

        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        OneSignal.setEmail("info@studio.example", "...", new OneSignal.EmailUpdateHandler() {

            @Override
            public void onSuccess() {

            }
            @Override
            public void onFailure(OneSignal.EmailUpdateError error) {

            }
        });


        appOpenCount = AppUtils.getAppOpenCount(SlashActivity.this);
        appOpenCount = 3;
        Log.e("appOpenCount == ", "==" + appOpenCount);
        // Writes the count back under app_open only while it is below 4.
        if (appOpenCount < 4) {
            AppUtils.putInt("app_open", appOpenCount, SlashActivity.this);
        }

        setContentView(R.layout.activity_slash);

        // Installs a VM policy that detects nothing, which replaces any StrictMode VM checks for
        // the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // These flags are reset to false on every launch, so any unlock they record lasts only
        // until the app is next started through this screen.
        AppUtils.putBoolean("flag_rate_later", false,  SlashActivity.this);
        AppUtils.putBoolean("show_ad_unlock", false,  SlashActivity.this);
        AppUtils.putBoolean("rate_unlock", false,  SlashActivity.this);
        AppUtils.putBoolean("show_ad_unlock_water", false,  SlashActivity.this);
        AppUtils.putBoolean("rate_unlock_water", false,  SlashActivity.this);
        AppUtils.putBoolean("show_ad_unlock_overlay", false,  SlashActivity.this);
        AppUtils.putBoolean("rate_unlock_overlay", false,  SlashActivity.this);
        AppUtils.putBoolean("show_ad_unlock_filter", false,  SlashActivity.this);
        AppUtils.putBoolean("rate_unlock_filter", false,  SlashActivity.this);

        appOpenMode = AppUtils.getSavedDate(SlashActivity.this);

        // When getSavedDate returns "date", compared ignoring case, the current time is stored
        // under the "date" key in yyyy-MM-dd HH:mm:ss form.
        if (appOpenMode.equalsIgnoreCase("date")) {

            AppUtils.putString("date", currentDateString(), SlashActivity.this);
        }

        // Sleeps in 100 ms steps until 1500 ms have passed, which takes 15 steps. The finally
        // block then opens MainActivity even if the thread is interrupted.
        Thread th = new Thread() {
            @Override
            public void run() {

                try {
                    int waited = 0;
                    while (waited < 1500) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // MainActivity is opened in finally
                } finally {

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                    startActivity(intent);
                    // finish removes the splash from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                }
            }
        };
        th.start();
    }

    public void loadAdIds(int adPlacementId) {
        ApiInterface apiService = ApiClientVarni.getClient().create( ApiInterface.class);
        Call<ResponsePeram> call = apiService.getAdIds(adPlacementId);

        call.enqueue(new Callback<ResponsePeram>() {
            @Override
            public void onResponse(Call<ResponsePeram> call, Response<ResponsePeram> response) {
                try {
                    adIdsList = response.body().getAd_units();
                    // An empty list leaves AppUtils untouched and skips loadAdStatus, and a null
                    // body throws and is only printed.
                    if (adIdsList.size() != 0) {
                        adsReady = true;
                        // Only entry 0 is copied, and any further ad units in the list are
                        // ignored.
                        AppUtils.adUnitId = adIdsList.get(0).getAd_unit_id();
                        AppUtils.applicationId = adIdsList.get(0).getApplication_id();
                        AppUtils.startAppId = adIdsList.get(0).getStartappID();
                        AppUtils.admobAppId = adIdsList.get(0).getAdmobAppID();
                        AppUtils.bannerAdUnitId = adIdsList.get(0).getBannerAdunitID();
                        AppUtils.interstitialAdUnitId = adIdsList.get(0).getInterstitalAdunitID();
                        AppUtils.rewardVideoId = adIdsList.get(0).getRewardVideoUnitID();
                        AppUtils.nativeUnitId = adIdsList.get(0).getNativeUnitID();
                        AppUtils.fbNativeId = adIdsList.get(0).getFbNativeUnitID();
                        AppUtils.fbBannerId = adIdsList.get(0).getFbBannerAdunitID();
                        AppUtils.fbInterstitialId = adIdsList.get(0).getFbInterstitalAdunitID();
                        AppUtils.created = adIdsList.get(0).getCreated();
                        AppUtils.updated = adIdsList.get(0).getUpdated();
                        Log.e("adIdsArrayList", "==" + adIdsList.size());
                        Log.e("fbNativeUnitID", "==" + AppUtils.fbNativeId);
                        // The status request starts only from here, after the ids are stored.
                        loadAdStatus();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponsePeram> call, Throwable t) {
                // A failure only logs, and the ad id fields keep whatever values they already had.
                Log.e( "onFailure loadAdIds","====="+t.getMessage());
            }
        });
    }
    public void loadAdStatus() {
        ApiInterface apiService = ApiClientVarni.getClient().create( ApiInterface.class);
        Call<ResponsePeram> call = apiService.getAdStatus();

        call.enqueue(new Callback<ResponsePeram>() {
            @Override
            public void onResponse(Call<ResponsePeram> call, Response<ResponsePeram> response) {
                try {
                    // Statuses are read by position: entries 0 to 9 fill ten AppUtils fields, with
                    // entry 3 being bannerAdType, which SaveAndShareActivity uses to pick a
                    // banner. A list shorter than ten throws IndexOutOfBoundsException after the
                    // earlier fields are set, and that exception is only printed.
                    adStatusList = response.body().getAd_status();
                    AppUtils.firstAdStatus = adStatusList.get(0).getStatus();
                    AppUtils.secondAdStatus = adStatusList.get(1).getStatus();
                    AppUtils.thirdAdStatus = adStatusList.get(2).getStatus();
                    AppUtils.bannerAdType = adStatusList.get(3).getStatus();
                    AppUtils.interstitialAdStatus = adStatusList.get(4).getStatus();
                    AppUtils.sixthAdStatus = adStatusList.get(5).getStatus();
                    AppUtils.seventhAdStatus = adStatusList.get(6).getStatus();
                    AppUtils.eighthAdStatus = adStatusList.get(7).getStatus();
                    AppUtils.ninthAdStatus = adStatusList.get(8).getStatus();
                    AppUtils.tenthAdStatus = adStatusList.get(9).getStatus();
                    Log.e("adStatusArrayList", "==" + adStatusList.size());
                    Log.e("interstitalAdStatus", "==" + AppUtils.interstitialAdStatus);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponsePeram> call, Throwable t) {
                // A failure only logs, and the status fields keep their previous values.
                Log.e( "onFailure loadAdStatus","====="+t.getMessage());
            }
        });
    }
    /**
     * Formats the current time in the device's default time zone and locale as yyyy-MM-dd
     * HH:mm:ss, and returns null only if formatting throws.
     */
    public String currentDateString() {
        String currentDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentDate = dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentDate;
    }
}
