/*
 * Lets the user crop a bitmap handed over through static fields of other screens: either a
 * background from SelectOtherBGActivity or a sticker from PosterActivity, chosen by the "value"
 * intent extra. The crop box starts at 1:1. Preview images, ratio buttons and a custom button
 * change whether its aspect ratio is locked and to what. Pressing done takes the crop from
 * CropImageView. An image crop is stored in sharedBitmap and returned with RESULT_OK; a sticker
 * crop is first scaled to the screen area, stored the same way and passed on to DrawActivity.
 * Previews are centre crops built by cropToRatio.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.app.Activity;
import android.content.Intent;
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
import com.jallero.badyinvitation.postermaker.newClass.SelectOtherBGActivity;
import com.jallero.badyinvitation.postermaker.utility.BitmapUtils;
import com.jallero.bdayinvitation.R;

public class CropActivityTwo extends Activity {
	/**
	 * Static handoff of the finished crop, so no bitmap travels in an Intent; DrawActivity reads
	 * it to fill its main image, and it holds the last crop until the next done press overwrites
	 * it.
	 */
	public static Bitmap sharedBitmap;
	CropImageView cropImageView;
	Button squareButton, ratioButton1, ratioButton2, ratioButton3, ratioButton4,
			ratioButton5, ratioButton6, ratioButton7, ratioButton8,
			ratioButton9, ratioButton10, ratioButton11, ratioButton12,
			ratioButton13, ratioButton14, ratioButton15;

	Button customButton;
	ImageView doneView, backView, ratioImage1, ratioImage2, ratioImage3,
			ratioImage4, ratioImage5, ratioImage6;
	Bitmap sourceBitmap;
	Typeface boldTypeface, headerTypeface;
	/**
	 * Target size for sticker crops: full screen width, and screen height less 47 dp, filled in
	 * onCreate.
	 */
	float cropWidth, cropHeight;
	TextView headerText;
	/**
	 * Set to "image" or "sticker" from the "value" extra; the done handler branches on it.
	 */
	String sourceType;
	RelativeLayout relativeLayout, headerLayout;
	Animation slideUpAnim, slideDownAnim;
	PosterData2 posterSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop);
		posterSource = PosterActivity.posterData;
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		RelativeLayout.LayoutParams headerLayoutParams = LayoutUtils.createRelativeLayoutParams(this,1080, 150);
		headerLayout.setLayoutParams(headerLayoutParams);
		relativeLayout = (RelativeLayout) findViewById(R.id.rel);
		cropImageView = (CropImageView) findViewById(R.id.cropimage);
		doneView = (ImageView) findViewById(R.id.done);

		customButton = (Button) findViewById(R.id.cutom);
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

		slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bottom_up);
		slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bottom_down);
		boldTypeface = LayoutUtils.getTypeface(this);
		headerTypeface = LayoutUtils.getTypeface(this);
		headerText.setTypeface(LayoutUtils.getTypeface(this));
		customButton.setTypeface(boldTypeface, Typeface.BOLD);
		squareButton.setTypeface(boldTypeface, Typeface.BOLD);

		// The "value" extra is required here, since getExtras() and getString() are dereferenced
		// directly. It picks which static field supplies the bitmap, and this must happen before
		// the previews below, which all crop sourceBitmap.
		if (getIntent().getExtras().getString("value").equals("image")) {
			sourceType = "image";
			sourceBitmap = SelectOtherBGActivity.selectedBitmap;

		} else if (getIntent().getExtras().getString("value").equals("sticker")) {

			sourceType = "sticker";

			sourceBitmap = PosterActivity.stickerBitmap;
		}

		// These metrics give the output size used only in the sticker branch of the done handler.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		cropWidth = metrics.widthPixels;
		cropHeight = metrics.heightPixels - BitmapUtils.dpToPx(this,47);
		getIntent().getIntExtra("forcal", 44);

		cropImageView.setImageBitmap(sourceBitmap);
		// The crop box opens at 1:1, the same ratio as the first preview and the square button.
		cropImageView.setAspectRatio(1, 1);
		ratioImage1 = (ImageView) findViewById(R.id.image1);
		ratioImage2 = (ImageView) findViewById(R.id.image2);
		ratioImage3 = (ImageView) findViewById(R.id.image3);
		ratioImage4 = (ImageView) findViewById(R.id.image4);
		ratioImage5 = (ImageView) findViewById(R.id.image5);
		ratioImage6 = (ImageView) findViewById(R.id.image6);

		// Five previews are made, one per locked ratio, each a centre crop of the same source; the
		// sixth image view gets no bitmap here.
		ratioImage1.setImageBitmap(cropToRatio(sourceBitmap, 1, 1));
		ratioImage2.setImageBitmap(cropToRatio(sourceBitmap, 16, 9));
		ratioImage3.setImageBitmap(cropToRatio(sourceBitmap, 9, 16));
		ratioImage4.setImageBitmap(cropToRatio(sourceBitmap, 4, 3));
		ratioImage5.setImageBitmap(cropToRatio(sourceBitmap, 3, 4));

		// Each preview click first turns the fixed ratio on, then sets the same ratio its
		// thumbnail was cut at, so the box matches what the user tapped.
		ratioImage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(1, 1);
			}
		});
		ratioImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(16, 9);
			}
		});
		ratioImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(9, 16);
			}
		});
		ratioImage4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(4, 3);
			}
		});
		ratioImage5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.setFixedAspectRatio(true);
				cropImageView.setAspectRatio(3, 4);
			}
		});

		ratioImage6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		backView = (ImageView) findViewById(R.id.btn_bck);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Back and done share one 128 by 128 parameter object built by LayoutUtils.
		LinearLayout.LayoutParams doneViewLayoutParams = LayoutUtils.createLinearLayoutParams(this,128, 128);
		backView.setLayoutParams(doneViewLayoutParams);
		doneView.setLayoutParams(doneViewLayoutParams);

		doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The crop replaces sourceBitmap; both branches then finish this screen, so going
				// back from the next screen does not return here.
				sourceBitmap = cropImageView.getCroppedImage();

				if (sourceType.equals("image")) {
					sharedBitmap = sourceBitmap;

					setResult(RESULT_OK);
					finish();
				} else {
					// Sticker crops are scaled to cropWidth by cropHeight, the screen area left
					// after the 47 dp strip, before DrawActivity shows them.
					sourceBitmap = BitmapUtils.scaleBitmap(sourceBitmap, (int) cropWidth, (int) cropHeight);
					sharedBitmap = sourceBitmap;
					startActivity(new Intent(CropActivityTwo.this,DrawActivity.class));
					finish();
				}
			}
		});

		// Custom only unlocks the ratio, so the box keeps its current shape and can then be
		// dragged freely.
		customButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		// Each ratio button locks width:height as its arguments read, from 1:2 here through 16:9
		// on ratioButton15; several repeat a preview's ratio.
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

	// Centre-crops the image to the given aspect ratio.
	public Bitmap cropToRatio(Bitmap image, int widthRatio, int heightRatio) {

		// Example: a 1000 by 500 image at 16:9 gives newHeight 9*1000/16 = 562.5 and newWidth
		// 16*500/9 ≈ 888.9.
		float inputImageWidth = image.getWidth();
		float inputImageHeight = image.getHeight();

		float newHeight = heightForRatio(widthRatio, heightRatio,inputImageWidth, inputImageHeight);
		float newWidth = widthForRatio(widthRatio, heightRatio,inputImageWidth, inputImageHeight);

		Bitmap croppedImage = null;
		// Width too large for the ratio: keep the full height and cut equal margins left and
		// right. In the example the margin is (1000-888.9)/2 ≈ 55.6, so after truncation an 888 by
		// 500 strip is taken from x 55.
		if (newWidth <= inputImageWidth && newWidth < inputImageWidth) {
			float verticalMargin = (inputImageWidth - newWidth) / 2f;
			croppedImage = Bitmap.createBitmap(image, (int) verticalMargin, 0, (int) newWidth, (int) inputImageHeight);
		}
		// Height too large instead: for example, 500 by 1000 at 1:1 gives newHeight 500, so 250
		// rows go from top and bottom. For any w:h at most one of the two branches applies,
		// because newWidth < width implies newHeight > height.
		if (newHeight <= inputImageHeight && newHeight < inputImageHeight) {
			float horizontalMargin = (inputImageHeight - newHeight) / 2f;
			croppedImage = Bitmap.createBitmap(image, 0, (int) horizontalMargin, (int) inputImageWidth, (int) newHeight);
		}

		// An image already at the exact ratio, e.g. 1000 by 500 at 2:1, is returned as the same
		// object, not a copy.
		if (newWidth == inputImageWidth && newHeight == inputImageHeight) {
			croppedImage = image;
		}
		return croppedImage;
	}

	/**
	 * Height that width x needs at w:h, e.g. 9:16 on width 720 gives 1280.
	 */
	private float heightForRatio(int w, int h, float x, float y) {
		return ((h * x) / w);
	}

	/**
	 * Width that height y needs at w:h, e.g. 16:9 on height 720 gives 1280.
	 */
	private float widthForRatio(int w, int h, float x, float y) {
		return ((w * y) / h);
	}
}
