package com.jallero.badyinvitation.postermaker.main;

import android.os.Environment;

import java.io.File;

/**
 * State shared between the poster screens, and the sticker folder.
 */
public class ActivityUtils {
    /**
     * Static fields: shared by all screens and lost when the process ends.
     */
    public static boolean fontSelected;
    // The access key sent with poster requests; BirthdayCardActivity sets it.
    public static String categoryKey;
    public static boolean posterLoaded;

    /** DCIM/.Invitation Card Maker Stickers/<category>, where the home screen writes the stickers. */
    public static File getStickerDir(String category) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".Invitation Card Maker Stickers/" + category);
    }
}
