// Stands in for the StartApp SDK set-up: does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean enabled) {
    }
}
