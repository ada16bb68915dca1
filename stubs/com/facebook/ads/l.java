// Stands in for the Facebook Audience Network interstitial: it never loads, so it never shows.
package com.facebook.ads;

import android.content.Context;

public class l implements b_2 {
    public l(Context context, String placementId) {
    }

    /** Loads nothing. */
    public void a() {
    }

    public void a(o listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean c() {
        return false;
    }

    public void d() {
    }
}
