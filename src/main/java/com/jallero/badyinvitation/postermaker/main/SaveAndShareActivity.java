/*
 * Shows a saved poster image and offers to share it to several apps, or to leave for the previous
 * screen or the main screen. onCreate reads the image path from the intent extras, sizes the
 * header and buttons, loads a banner depending on purchase and ad settings, then decodes the
 * image. Each click builds one ACTION_SEND intent. The back and home buttons ignore that intent
 * and pass through a rating prompt until the app counts as rated, with finishOnBack remembering
 * which exit to take after the prompt.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallero.badyinvitation.LayoutUtils;
import com.jallero.badyinvitation.postermaker.utility.AppUtils;
import com.jallero.bdayinvitation.R;

import java.io.File;

public class SaveAndShareActivity extends AppCompatActivity
        implements View.OnClickListener {

    TextView headerText;
    RelativeLayout topLayout;
    /**
     * imagePath holds the "uri" extra as given, and imageUri is parsed from it.
     */
    String sourceWay, imagePath;
    private ImageView backButton, homeButton, facebookButton, hikeButton,
            instagramButton, whatsappButton, moreButton;
    ImageView shareImage;

    private Uri imageUri = null;
    /**
     * The back click sets this to true and the home click sets it to false before the rate dialog
     * opens, so finishOrGoHome knows which exit the user chose.
     */
    boolean finishOnBack = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_and_share);

        headerText = (TextView)findViewById(R.id.txtHeader);
        headerText.setTypeface(LayoutUtils.getTypeface(this));

        AppUtils.logEvent("6", "Save_Share_Poster", SaveAndShareActivity.this);

        topLayout = (RelativeLayout) findViewById(R.id.cv_top);
        // LayoutUtils turns the values 1080 by 150 into layout params for the header, and the
        // buttons below get 128 by 128 the same way.
        RelativeLayout.LayoutParams layout = LayoutUtils.createRelativeLayoutParams(
                this, 1080, 150);
        topLayout.setLayoutParams(layout);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_ad);

        // Purchased users get no ad area at all. Otherwise, when ads may be shown, bannerAdType
        // picks the source: 1 the default banner, 2 an ad-unit banner, any other value the other
        // network's banner. Types 2 and above load only when their id is not a single space. When
        // neither condition holds, the area stays visible with nothing loaded.
        if (AppUtils.isPurchased(SaveAndShareActivity.this)) {

            rl.setVisibility(View.GONE);

        } else if (AppUtils.canShowAds(SaveAndShareActivity.this)) {

            if (AppUtils.bannerAdType == 1) {
                AppUtils.loadDefaultBanner(this, rl);
            } else if (AppUtils.bannerAdType == 2) {
                if (!AppUtils.bannerAdUnitId.equals(" ")) {
                    AppUtils.loadAdmobBanner(this, rl);
                }
            } else {

                if (!AppUtils.fbBannerId.equals(" ")) {
                    AppUtils.loadFacebookBanner(this, rl);
                }
            }
        }

        // ------------------------------ set click Button
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        homeButton = (ImageView) findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);

        LinearLayout.LayoutParams homeImage = LayoutUtils
                .createLinearLayoutParams(this, 128, 128);

        // One params object is shared by both buttons.
        backButton.setLayoutParams(homeImage);
        homeButton.setLayoutParams(homeImage);


        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);

        hikeButton = (ImageView) findViewById(R.id.iv_hike);
        hikeButton.setOnClickListener(this);

        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);

        shareImage = (ImageView) findViewById(R.id.share_img);

        Bundle getdata = getIntent().getExtras();
        if (getdata != null) {
            sourceWay = getdata.getString("way");
            imagePath = getdata.getString("uri");
            Log.e("oldpath", "=-==" + imagePath);
            // finish only schedules the close, so the rest of onCreate still runs here with
            // imageUri left null.
            if (imagePath.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                imageUri = Uri.parse(imagePath);
                Log.e("phototUri", "+" + imageUri);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
            finish();
        }

        try {

            // A null imageUri makes this line throw, and the catch below runs. Otherwise the image
            // is decoded at full size (sample size 1) in ARGB_8888, four bytes per pixel, e.g. a
            // 1080x1920 image takes 1080*1920*4 ≈ 8.3 MB.
            File imgFile = new File(imageUri.getPath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            Bitmap myBitmap = BitmapFactory.decodeFile(
                    imgFile.getAbsolutePath(), options);

            shareImage.setImageBitmap(myBitmap);
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                // Falls back to letting the view load the URI itself. Only OutOfMemoryError is
                // caught here, and it shows the error toast and closes the screen.
                shareImage.setImageURI(imageUri);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.error),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(imageUri + "")));

        // The send intent is built on every click, even for back and home, which do not use it.
        switch (v.getId()) {

            case R.id.iv_back:
                finishOnBack = true;
                // The rating prompt takes the place of the exit until isRated reports true, and
                // the dialog's first button then leaves through finishOrGoHome.
                if (!AppUtils.isRated(SaveAndShareActivity.this)) {
                    showRateDialog();
                } else {
                    finish();
                }
                break;

            case R.id.iv_home:
                finishOnBack = false;
                if (!AppUtils.isRated(SaveAndShareActivity.this)) {
                    showRateDialog();
                } else {
                    Intent goHome = new Intent(SaveAndShareActivity.this,
                            MainActivity.class);
                    // FORWARD_RESULT hands this activity's result target on to the new main-screen
                    // activity, which receives ToHome set to true.
                    goHome.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    goHome.putExtra("ToHome", true);
                    startActivity(goHome);
                    finish();
                }
                break;

            case R.id.iv_facebook:

                // setPackage limits the send to one app. When that app is not installed,
                // startActivity throws ActivityNotFoundException, which is caught here and shown
                // as a toast. The next two app buttons repeat this pattern.
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SaveAndShareActivity.this,
                            "Facebook doesn't installed!", Toast.LENGTH_LONG)
                            .show();
                }
                break;

            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(SaveAndShareActivity.this,
                            "Instagram doesn't installed!", Toast.LENGTH_LONG)
                            .show();
                }
                break;

            case R.id.iv_hike:
                try {

                    intent.setPackage("com.bsb.hike");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SaveAndShareActivity.this,
                            "Hike doesn't installed!", Toast.LENGTH_LONG)
                            .show();
                }
                break;

            case R.id.iv_whatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SaveAndShareActivity.this,
                            "WhatsApp doesn't installed!", Toast.LENGTH_LONG)
                            .show();
                    // WhatsApp is not installed
                }
                break;

            case R.id.iv_more:
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
        }
    }
    /**
     * Runs from the rate dialog's first button: when finishOnBack is true it just closes, and when
     * it is false it opens the main screen the same way the home click does.
     */
    void finishOrGoHome() {
        if (finishOnBack) {
            finish();
        } else {
            Intent goHome = new Intent(SaveAndShareActivity.this,
                    MainActivity.class);
            goHome.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            goHome.putExtra("ToHome", true);
            startActivity(goHome);
            finish();
        }
    }

    /**
     * The dialog is rebuilt on each call. Only the second button stores rate_us as true, after
     * opening the store listing, while the first button just leaves through finishOrGoHome.
     */
    void showRateDialog() {

        final Dialog dialog = new Dialog(SaveAndShareActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the dialog layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.new_rating_dialog);

        ImageView button1 = (ImageView) dialog.findViewById(R.id.button1);
        ImageView button2 = (ImageView) dialog.findViewById(R.id.button2);

        // Both buttons share one 270 by 90 params object from LayoutUtils.
        LinearLayout.LayoutParams params_btn = LayoutUtils.createLinearLayoutParams(this, 270, 90);

        button1.setLayoutParams(params_btn);
        button2.setLayoutParams(params_btn);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishOrGoHome();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After the store page opens, no exit is taken, so the user returns to this
                // screen.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getApplicationContext().getPackageName())));
                AppUtils.putBoolean("rate_us", true, SaveAndShareActivity.this);
            }
        });
        dialog.show();
    }

}
