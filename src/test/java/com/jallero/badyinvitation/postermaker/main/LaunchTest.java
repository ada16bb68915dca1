/*
 * Checks SlashActivity with the card server rule in place. The activity loads ad ids and ten
 * status flags, clears the rate_unlock and show_ad_unlock_filter preferences, and stores a date,
 * then starts MainActivity. A second launch with a date already stored must keep that date
 * unchanged.
 */
package com.jallero.badyinvitation.postermaker.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallero.badyinvitation.CardServerRule;
import com.jallero.badyinvitation.Loop;
import com.jallero.badyinvitation.postermaker.utility.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule public CardServerRule server = new CardServerRule();

    @Test
    public void launchLoadsAdSettingsClearsUnlocksKeepsFirstDateAndOpensHome() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        // Both unlock flags start true so their clearing can be seen; commit writes them
        // synchronously before the activity reads them.
        prefs.edit().putBoolean("rate_unlock", true).putBoolean("show_ad_unlock_filter", true).commit();
        // Reset so that reaching 1 shows this launch loaded the settings, not an earlier test.
        AppUtils.tenthAdStatus = 0;
        SlashActivity first = Robolectric.buildActivity(SlashActivity.class).setup().get();
        // Both conditions are awaited together, since either could be the later one.
        Loop.until(() -> AppUtils.tenthAdStatus == 1 && shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("stand-in-banner", "stand-in-reward", "stand-in-fb-native", "stand-in-fb-banner", "stand-in-fb-interstitial"),
                Arrays.asList(AppUtils.bannerAdUnitId, AppUtils.rewardVideoId, AppUtils.fbNativeId, AppUtils.fbBannerId, AppUtils.fbInterstitialId));
        // Ten status values are compared as one list in field order, so a failure shows them all.
        assertEquals(Arrays.asList(1, 1, 0, 2, 1, 0, 0, 1, 0, 1), Arrays.asList(AppUtils.firstAdStatus, AppUtils.secondAdStatus,
                AppUtils.thirdAdStatus, AppUtils.bannerAdType, AppUtils.interstitialAdStatus, AppUtils.sixthAdStatus,
                AppUtils.seventhAdStatus, AppUtils.eighthAdStatus, AppUtils.ninthAdStatus, AppUtils.tenthAdStatus));
        // The read defaults to true, so false means the launch stored false rather than the key
        // being absent.
        assertFalse(prefs.getBoolean("rate_unlock", true));
        assertFalse(prefs.getBoolean("show_ad_unlock_filter", true));
        String date = prefs.getString("date", "");
        // The stored date must have the yyyy-MM-dd HH:mm:ss shape, and the value is shown in any
        // failure message.
        assertTrue(date, date.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A fixed earlier date is stored before a second launch, which must leave it untouched.
        prefs.edit().putString("date", "2000-01-31 14:05:09").commit();
        SlashActivity later = Robolectric.buildActivity(SlashActivity.class).setup().get();
        // Waiting for the next screen ensures this launch has run to its end before the date is
        // read.
        Loop.until(() -> shadowOf(later).peekNextStartedActivity() != null);
        assertEquals("2000-01-31 14:05:09", prefs.getString("date", ""));
    }
}
