// Stands in for the Facebook Audience Network interstitial: it never loads, so it never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads nothing. */
    public void loadAd() {
    }

    /**
     * Drops the listener, which the Audience Network ad calls once it loads.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
