/*
 * Lets the user draw freehand over the crop left in CropActivityTwo.sharedBitmap, then saves the
 * image and strokes together. A DrawingView sits over the image inside saveLayout. After the first
 * layout pass both are resized to the image view's measured size, so strokes line up with the
 * picture. Tool buttons route through one onClick switch to DrawingView's clear, undo and redo, to
 * a colour dialog, and to a stroke width bar that is shown or hidden. Done snapshots saveLayout
 * into the static editedBitmap and calls onDrawingFinished on PosterActivity.posterData before
 * finishing.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.xdty.preference.colorpicker.ColorPickerDialog;
import org.xdty.preference.colorpicker.ColorPickerSwatch;

import com.jallero.bdayinvitation.R;

public class DrawActivity extends Activity implements View.OnClickListener {

    /**
     * Static handoff of the finished drawing; it is set only when done is pressed, just before
     * onDrawingFinished is called.
     */
    public static Bitmap editedBitmap;
    ImageView mainImageView;
    RelativeLayout headerLayout, saveLayout;
    LinearLayout bottomLayout;
    DrawingView drawingView;
    ImageView deleteView, colorView, strokeView, undoView, redoView, backView, doneView;
    SeekBar strokeSeekBar;
    /**
     * Current pen colour and width; paintColor is also what the colour dialog shows as selected.
     */
    private int paintColor, strokeWidth;
    /**
     * Filled by the pre-draw listener; zero until the image view has been measured.
     */
    int measuredHeight = 0, measuredWidth = 0;
    LinearLayout strokeLayout;
    PosterData2 posterSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_draw);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        headerLayout = (RelativeLayout) findViewById(R.id.header);
        // Bar heights scale from a 1920 px tall design, 160 for the header and 180 for the bottom
        // bar, so a 2400 px screen gets 200 and 225 px.
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                this.getResources().getDisplayMetrics().widthPixels,
                this.getResources().getDisplayMetrics().heightPixels * 160
                        / 1920);
        headerLayout.setLayoutParams(headerLayoutParams);

        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
                this.getResources().getDisplayMetrics().widthPixels,
                this.getResources().getDisplayMetrics().heightPixels * 180
                        / 1920);
        bottomLayout = (LinearLayout) findViewById(R.id.btmLay);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        doneView = (ImageView) findViewById(R.id.done);
        doneView.setOnClickListener(this);

        backView = (ImageView) findViewById(R.id.btn_bck);
        backView.setOnClickListener(this);

        // Icons are 128 px on a 1080 by 1920 screen, scaled on each axis separately, so they stay
        // square only on screens of that shape; all seven icons share this object.
        LinearLayout.LayoutParams doneViewLayoutParams = new LinearLayout.LayoutParams(
                this.getResources().getDisplayMetrics().widthPixels * 128
                        / 1080,
                this.getResources().getDisplayMetrics().heightPixels * 128
                        / 1920);
        backView.setLayoutParams(doneViewLayoutParams);
        doneView.setLayoutParams(doneViewLayoutParams);

        posterSource = PosterActivity.posterData;
        mainImageView = (ImageView) findViewById(R.id.mainIV);
        mainImageView.setImageBitmap(CropActivityTwo.sharedBitmap);
        saveLayout = (RelativeLayout) findViewById(R.id.saveLay);

        drawingView = (DrawingView) findViewById(R.id.main_drawing_view);

        // Measured sizes are still zero in onCreate, so sizing waits for the pre-draw pass.
        ViewTreeObserver vto = mainImageView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the resize run once; otherwise each
                // setLayoutParams would bring another layout pass and another call.
                mainImageView.getViewTreeObserver().removeOnPreDrawListener(
                        this);
                measuredHeight = mainImageView.getMeasuredHeight();
                measuredWidth = mainImageView.getMeasuredWidth();

                Log.e("Height: ", measuredHeight + " Width: " + measuredWidth);

                LinearLayout.LayoutParams ImageRealParams = new LinearLayout.LayoutParams(
                        measuredWidth, measuredHeight);
                // saveLayout takes the image view's size so the snapshot on done covers the
                // picture and nothing around it; drawingView gets the same size so it lies exactly
                // over the image.
                saveLayout.setLayoutParams(ImageRealParams);

                RelativeLayout.LayoutParams paintLayoutParams = new RelativeLayout.LayoutParams(
                        measuredWidth, measuredHeight);
                drawingView.setLayoutParams(paintLayoutParams);

                // Returning true lets the current frame draw as scheduled.
                return true;
            }
        });

        deleteView = (ImageView) findViewById(R.id.main_delete_iv);
        deleteView.setOnClickListener(this);

        colorView = (ImageView) findViewById(R.id.main_color_iv);
        colorView.setOnClickListener(this);

        strokeView = (ImageView) findViewById(R.id.main_stroke_iv);
        strokeView.setOnClickListener(this);

        undoView = (ImageView) findViewById(R.id.main_undo_iv);
        undoView.setOnClickListener(this);

        redoView = (ImageView) findViewById(R.id.main_redo_iv);
        redoView.setOnClickListener(this);

        deleteView.setLayoutParams(doneViewLayoutParams);
        colorView.setLayoutParams(doneViewLayoutParams);
        strokeView.setLayoutParams(doneViewLayoutParams);
        undoView.setLayoutParams(doneViewLayoutParams);
        redoView.setLayoutParams(doneViewLayoutParams);

        strokeLayout = (LinearLayout) findViewById(R.id.layStroke);
        strokeSeekBar = (SeekBar) findViewById(R.id.strokeSeek);
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                // Only values of 10 or more are applied, matching the default width of 10 from
                // initPaint; moving the bar lower keeps the last width applied.
                if (progress > 9)
                    drawingView.setPaintStrokeWidth(progress);
            }
        });
        initPaint();
    }

    private void initPaint() {
        // Black pen at width 10 over a transparent background, so the image under the drawing view
        // shows through.
        paintColor = ContextCompat.getColor(this, android.R.color.black);
        strokeWidth = 10;
        drawingView.setBackgroundColor(Color.TRANSPARENT);
        drawingView.setPaintColor(paintColor);
        drawingView.setPaintStrokeWidth(strokeWidth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bck:
                onBackPressed();
                break;
            case R.id.done:
                // The drawing cache is copied with createBitmap before caching is switched off,
                // because disabling it releases the cached bitmap.
                saveLayout.setDrawingCacheEnabled(true);
                editedBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
                saveLayout.setDrawingCacheEnabled(false);
                // editedBitmap is already set when this callback runs.
                posterSource.onDrawingFinished();
                finish();
                break;
            case R.id.main_delete_iv:
                drawingView.clearDrawing();
                break;
            case R.id.main_color_iv:
                showColorPicker();
                break;
            case R.id.main_stroke_iv:
                // The stroke button toggles the width bar between visible and gone.
                if (strokeLayout.getVisibility() == View.VISIBLE) {
                    strokeLayout.setVisibility(View.GONE);
                } else {
                    strokeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.main_undo_iv:
                drawingView.undo();
                break;
            case R.id.main_redo_iv:
                drawingView.redo();
                break;
        }
    }

    private void showColorPicker() {
        // The palette resource supplies the swatches and paintColor marks the current one;
        // choosing a swatch updates both the field and the pen.
        int[] mColors = getResources().getIntArray(R.array.palette);
        ColorPickerDialog colorCalendar = ColorPickerDialog
                .newInstance(R.string.color_picker_default_title, mColors, paintColor, 5, 2);
        colorCalendar.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                paintColor = color;
                drawingView.setPaintColor(paintColor);
            }
        });
        colorCalendar.show(getFragmentManager(), "ColorPickerDialog");
    }
}
