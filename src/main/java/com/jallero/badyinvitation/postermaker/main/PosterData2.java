package com.jallero.badyinvitation.postermaker.main;

/**
 * The poster editor as the crop and draw screens see it: told when a sticker drawing is done.
 */
public interface PosterData2 {
    /**
     * DrawActivity.editedBitmap holds the finished sticker.
     */
    void onDrawingFinished();
}
