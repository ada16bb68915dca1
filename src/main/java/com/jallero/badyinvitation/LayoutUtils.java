package com.jallero.badyinvitation;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutUtils {


    // Sizes are given for a 1080x1920 screen and scaled to the device.
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(Context context, int width, int height) {
        // Multiplying before dividing keeps precision: a width of 128 on a 720-pixel screen gives
        // 720 × 128 / 1080 = 85.
        return new RelativeLayout.LayoutParams
                (context.getResources().getDisplayMetrics().widthPixels * width / 1080, context.getResources().getDisplayMetrics().heightPixels * height / 1920);
    }

    public static LinearLayout.LayoutParams createLinearLayoutParams(Context context, int width, int height) {
        return new LinearLayout.LayoutParams
                (context.getResources().getDisplayMetrics().widthPixels * width / 1080, context.getResources().getDisplayMetrics().heightPixels * height / 1920);
    }

    // The app's one title and label font, shipped in assets.
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "title.ttf");
    }
}
