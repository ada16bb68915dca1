/*
 * Lets the user crop a bitmap that earlier screens leave in static fields, and returns the crop
 * through the static resultBitmap. The extra "value" picks the source: "image" reads
 * SelectBGActivity.selectedBitmap, falling back to SelectOtherBGActivity's, and "sticker" reads
 * PosterActivity.stickerBitmap. onCreate scales that bitmap to the screen with fitBitmapToScreen,
 * shows it in the CropImageView with a 1:1 frame, and fills five preview images with centred crops
 * from cropToRatio. Each ratio button or preview locks the frame to a ratio, and the custom button
 * unlocks it. Done stores the cropped image, sets RESULT_OK and finishes, while back finishes
 * without setting a result.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallero.badyinvitation.LayoutUtils;
import com.jallero.badyinvitation.postermaker.crop.CropImageView;
import com.jallero.badyinvitation.postermaker.newClass.SelectBGActivity;
import com.jallero.badyinvitation.postermaker.newClass.SelectOtherBGActivity;
import com.jallero.bdayinvitation.R;

public class CropActivity extends Activity {

    /**
     * Holds the scaled bitmap. Every ratio control changes its fixed-ratio flag and ratio, and
     * Done reads the result through getCroppedImage.
     */
    CropImageView cropImageView;
    Button customRatioButton, squareButton,
            ratioButton1, ratioButton2, ratioButton3, ratioButton4, ratioButton5,
            ratioButton6, ratioButton7, ratioButton8, ratioButton9, ratioButton10,
            ratioButton11, ratioButton12, ratioButton13, ratioButton14, ratioButton15;
    Typeface buttonTypeface, textTypeface;
    TextView headerText;
    ImageView backButton, doneButton, previewImage1, previewImage2, previewImage3, previewImage4, previewImage5, previewImage6;
    Animation slideUpAnim, slideDownAnim;

    RelativeLayout headerLayout;
    /**
     * Starts as the source bitmap, is replaced by its screen-scaled copy in onCreate, and is
     * replaced by the cropped image when Done is pressed.
     */
    Bitmap sourceBitmap;
    String sourceType;

    /**
     * Written only by the Done handler. Until then it holds whatever the previous crop left, or
     * null.
     */
    public static Bitmap resultBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);

        headerLayout = (RelativeLayout) findViewById(R.id.header);
        RelativeLayout.LayoutParams layoutParams = LayoutUtils.createRelativeLayoutParams(CropActivity.this, 1080, 150);
        headerLayout.setLayoutParams(layoutParams);

        cropImageView = (CropImageView) findViewById(R.id.cropimage);
        doneButton = (ImageView) findViewById(R.id.done);
        customRatioButton = (Button) findViewById(R.id.cutom);
        squareButton = (Button) findViewById(R.id.square);

        ratioButton1 = (Button) findViewById(R.id.ratio1);
        ratioButton2 = (Button) findViewById(R.id.ratio2);
        ratioButton3 = (Button) findViewById(R.id.ratio3);
        ratioButton4 = (Button) findViewById(R.id.ratio4);
        ratioButton5 = (Button) findViewById(R.id.ratio5);
        ratioButton6 = (Button) findViewById(R.id.ratio6);
        ratioButton7 = (Button) findViewById(R.id.ratio7);
        ratioButton8 = (Button) findViewById(R.id.ratio8);
        ratioButton9 = (Button) findViewById(R.id.ratio9);
        ratioButton10 = (Button) findViewById(R.id.ratio10);
        ratioButton11 = (Button) findViewById(R.id.ratio11);
        ratioButton12 = (Button) findViewById(R.id.ratio12);
        ratioButton13 = (Button) findViewById(R.id.ratio13);
        ratioButton14 = (Button) findViewById(R.id.ratio14);
        ratioButton15 = (Button) findViewById(R.id.ratio15);

        headerText = (TextView) findViewById(R.id.headertext);

        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);

        buttonTypeface = LayoutUtils.getTypeface(CropActivity.this);
        textTypeface = LayoutUtils.getTypeface(CropActivity.this);

        headerText.setTypeface(LayoutUtils.getTypeface(CropActivity.this));
        customRatioButton.setTypeface(buttonTypeface, Typeface.BOLD);
        squareButton.setTypeface(buttonTypeface, Typeface.BOLD);

        // getExtras() must be non-null with "value" set. If value is neither "image" nor
        // "sticker", sourceBitmap stays null and the getWidth call in fitBitmapToScreen throws.
        if (getIntent().getExtras().getString("value").equals("image")) {
            sourceType = "image";
            sourceBitmap = SelectBGActivity.selectedBitmap;
            // Used when the first background screen left no bitmap.
            if (sourceBitmap == null) {
                sourceBitmap = SelectOtherBGActivity.selectedBitmap;
            }
        } else if (getIntent().getExtras().getString("value").equals("sticker")) {
            sourceType = "sticker";
            sourceBitmap = PosterActivity.stickerBitmap;
        }

        // forcal is taken off the screen height before fitting, and it defaults to 44 when the
        // extra is absent.
        sourceBitmap = fitBitmapToScreen(sourceBitmap, getIntent().getIntExtra("forcal", 44));
        cropImageView.setImageBitmap(sourceBitmap);
        // The first frame is 1:1, the same ratio as the square button and the first preview.
        cropImageView.setAspectRatio(1, 1);

        previewImage1 = (ImageView) findViewById(R.id.image1);
        previewImage2 = (ImageView) findViewById(R.id.image2);
        previewImage3 = (ImageView) findViewById(R.id.image3);
        previewImage4 = (ImageView) findViewById(R.id.image4);
        previewImage5 = (ImageView) findViewById(R.id.image5);
        previewImage6 = (ImageView) findViewById(R.id.image6);

        // Previews are cut from the scaled bitmap, not the original. A 1080x1080 scaled image
        // gives a 1080x607 preview for 16:9 and a 607x1080 one for 9:16.
        previewImage1.setImageBitmap(cropToRatio(sourceBitmap, 1, 1));
        previewImage2.setImageBitmap(cropToRatio(sourceBitmap, 16, 9));
        previewImage3.setImageBitmap(cropToRatio(sourceBitmap, 9, 16));
        previewImage4.setImageBitmap(cropToRatio(sourceBitmap, 4, 3));
        previewImage5.setImageBitmap(cropToRatio(sourceBitmap, 3, 4));

        previewImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            }
        });

        previewImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
            }
        });

        previewImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);
            }
        });

        previewImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            }
        });

        previewImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            }
        });

        previewImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the sixth preview has no ratio assigned
            }
        });

        backButton = (ImageView) findViewById(R.id.btn_bck);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The same LayoutParams object is set on both buttons.
        LinearLayout.LayoutParams layoutParams2 = LayoutUtils.createLinearLayoutParams(CropActivity.this, 128, 128);
        backButton.setLayoutParams(layoutParams2);
        doneButton.setLayoutParams(layoutParams2);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The crop is read from the view, then placed in the static resultBitmap before
                // setResult and finish, so it is in place when this screen closes.
                sourceBitmap = cropImageView.getCroppedImage();
                resultBitmap = sourceBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });

        customRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unlocks the frame; the ratio set last is not changed here.
                cropImageView.setFixedAspectRatio(false);
            }
        });

        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            }
        });

        // Each ratio button locks the frame, then sets width:height. ratio5, ratio7, ratio14 and
        // ratio15 repeat the 3:4, 4:3, 9:16 and 16:9 of the fifth, fourth, third and second
        // previews.
        ratioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 2);
            }
        });

        ratioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 1);
            }
        });

        ratioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);
            }
        });

        ratioButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
            }
        });

        ratioButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            }
        });

        ratioButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);
            }
        });

        ratioButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            }
        });

        ratioButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);
            }
        });

        ratioButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 7);
            }
        });

        ratioButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 3);
            }
        });

        ratioButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 4);
            }
        });

        ratioButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);
            }
        });

        ratioButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 7);
            }
        });

        ratioButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);
            }
        });

        ratioButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
            }
        });

    }

    /**
     * Scales the bitmap to the screen width or to the usable height, keeping its shape. Branches
     * are tried in order, so the width check wins. On a 1080x1920 screen with forcal 44 the usable
     * height is 1876. 2000x1000 becomes 1080x540, and 500x1500 becomes 625x1876. 600x600 is
     * enlarged to 1080x1080. 1200x4000 becomes 1080x3600 and then, being taller than the usable
     * height, 562x1876.
     */
    Bitmap fitBitmapToScreen(Bitmap bitmap, int forcal) {
        int actualWidth = bitmap.getWidth();
        int actualHeight = bitmap.getHeight();

        float bmpWidth = actualWidth;
        float bmpHeight = actualHeight;

        // Height per unit of width and width per unit of height: 2000x1000 gives 0.5 and 2.0.
        float acHeight = bmpHeight / bmpWidth;
        float acWidth = bmpWidth / bmpHeight;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels - forcal;

        if (bmpWidth > screenWidth) {
            bmpWidth = screenWidth;
            bmpHeight = bmpWidth * acHeight;
            if (bmpHeight > screenHeight) {
                bmpHeight = screenHeight;
                bmpWidth = bmpHeight * acWidth;
            }

        } else if (bmpHeight > screenHeight) {

            bmpHeight = screenHeight;
            bmpWidth = bmpHeight * acWidth;

        } else if (acWidth > 0.75f) {
            bmpWidth = screenWidth;
            bmpHeight = bmpWidth * acHeight;
        } else if (acHeight > 1.5f) {

            bmpHeight = screenHeight;
            bmpWidth = bmpHeight * acWidth;
        } else {
            bmpWidth = screenWidth;
            bmpHeight = bmpWidth * acHeight;
        }

        // The casts drop fractions of a pixel, and filter false scales without bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, (int) bmpWidth, (int) bmpHeight, false);
    }

    /**
     * Computes the height the ratio needs at full width and the width it needs at full height,
     * then trims whichever side is too long, keeping it centred. A 1080x1215 bitmap at 1:1 needs
     * height 1080, which is shorter, so the result is 1080x1080 starting at y = 67.
     */
    public Bitmap cropToRatio(Bitmap originalBitmap, int x, int y) {

        // Stays null unless one of the two crops below applies.
        Bitmap newBitmap = null;

        float originalWidth = originalBitmap.getWidth();
        float originalHeight = originalBitmap.getHeight();

        float outputHeight = heightForRatio(x, y, originalWidth, originalHeight);
        float outputWidth = widthForRatio(x, y, originalWidth, originalHeight);

        // True only when the width needed is strictly less than the bitmap's width. The crop
        // starts at half the surplus: 1080 wide needing 607.5 starts at x = 236 and keeps 607
        // columns.
        if (outputWidth <= originalWidth && outputWidth < originalWidth) {
            newBitmap = Bitmap.createBitmap(originalBitmap, (int) ((originalWidth - outputWidth) / 2), 0, (int) outputWidth, (int) originalHeight);
        }

        // At most one of the two crops applies, because needing both a narrower width and a
        // shorter height would contradict the same ratio.
        if (outputHeight <= originalHeight && outputHeight < originalHeight) {
            newBitmap = Bitmap.createBitmap(originalBitmap, 0, (int) ((originalHeight - outputHeight) / 2), (int) originalWidth, (int) outputHeight);
        }

        // An exact fit returns the input bitmap itself.
        if (outputWidth == originalWidth && outputHeight == originalHeight) {
            return originalBitmap;
        } else {
            return newBitmap;
        }
    }

    /**
     * Height that x:y needs at the given width: 1080 wide at 16:9 gives 607.5.
     */
    private float heightForRatio(int x, int y, float originalWidth, float originalHeight) {
        return originalWidth * y / x;
    }

    /**
     * Width that x:y needs at the given height: 1080 high at 16:9 gives 1920.
     */
    private float widthForRatio(int x, int y, float originalWidth, float originalHeight) {
        return originalHeight * x / y;
    }


}
