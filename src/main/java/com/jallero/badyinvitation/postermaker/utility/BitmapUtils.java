package com.jallero.badyinvitation.postermaker.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers for decoding drawables at a smaller size and scaling to a box.
 */
public class BitmapUtils {

    /**
     * Decodes a drawable, halving it while it stays at least width x height, so a 600x600 drawable
     * asked for at 150x150 comes out at 150x150.
     */
    public static Bitmap decodeResource(Context context, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read here; no pixels are decoded, but outWidth and outHeight get
        // filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);
        options.inSampleSize = 1;
        // Both sides must stay at least the asked size, so the result is never smaller than asked;
        // 600/8 = 75 < 150 stops the loop at 4.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, so 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Scales up or down to the largest size that fits inside width x height with the same shape.
     * 200x100 in 1080x1779 gives 1080x540.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // min(1080/200, 1779/100) = min(5.4, 17.79) = 5.4.
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
