package com.jallero.badyinvitation.postermaker.newClass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.jallero.badyinvitation.postermaker.main.CropActivityTwo;

/**
 * The background picker of the editor: the same screen as SelectBGActivity, but the pick is
 * cropped in CropActivityTwo and a finished crop goes back to the caller, which reads
 * CropActivityTwo.sharedBitmap.
 */
public class SelectOtherBGActivity extends SelectBGActivity {

    /**
     * The picked background, read by CropActivityTwo.
     */
    public static Bitmap selectedBitmap;

    @Override
    int listType() {
        return 2;
    }

    public void setColorIndex(int index) {
        // parseColor throws IllegalArgumentException on a string it cannot read, and an index
        // outside colors throws too.
        setColorAndIndex(Color.parseColor(colors[index]), index);
    }

    public void loadLockedImage(String url) {
        showRewardOrLoad(url);
    }

    @Override
    void cropBackground(Bitmap bitmap) {
        // This writes SelectOtherBGActivity.selectedBitmap, not the field of the parent class.
        selectedBitmap = bitmap;
        startActivityForResult(new Intent(this, CropActivityTwo.class).putExtra("value", "image"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled crop keeps this picker open; super is not called.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
