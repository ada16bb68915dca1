/*
 * Edits one styled text element on an Android screen. The user types into an auto-fitting field
 * and picks a font, a text color with transparency, a shadow color with radius, and a background
 * that is either a tiled drawable or a flat color with its own transparency. onCreate builds the
 * views and their listeners, then posts restoreState so it runs after layout, when the edit field
 * has a size to tile into. Intent extras carry the earlier state in. saveState writes the same
 * keys back, and the OK button returns them as the activity result. onClick switches panels by
 * view id, and onProgressChanged routes the three seek bars by id.
 */
package com.jallero.badyinvitation.logic.textmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallero.badyinvitation.postermaker.adapter.OnFontClickListener;
import com.jallero.badyinvitation.postermaker.adapter.FontAdapter;
import com.jallero.badyinvitation.postermaker.adapter.FontLoader;
import com.jallero.badyinvitation.LayoutUtils;
import com.jallero.bdayinvitation.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the click listener for the buttons and option tabs and as the change listener for all
 * three seek bars, so both callbacks branch on the view id.
 */
public class TextActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private RelativeLayout belowLayout;
    private RelativeLayout keyboardButton, fontOptionButton, colorOptionButton,
            shadowOptionButton, bgOptionButton;
    private RelativeLayout fontPanel, colorPanel, shadowPanel, bgPanel;
    private ImageView previewImage;
    private ImageView keyboardIcon, backButton, okButton;
    private SeekBar alphaSeekBar, shadowSeekBar, bgAlphaSeekBar;
    private AutoFitEditText editText;
    private InputMethodManager inputMethodManager;
    private Bundle extras;



    /**
     * Background transparency from 0 to 255, mirrored by the third seek bar, where progress
     * divided by 255 becomes the preview alpha.
     */
    private int bgAlpha = 255;

    /**
     * Zero means no flat background color: restoreState skips the color when it is zero, and
     * choosing a drawable or "none" resets it to zero.
     */
    private int bgColor = 0;
    /**
     * "0" means no tiled background. Otherwise it holds a drawable resource name such as "btxt3",
     * which is resolved back to an id with getIdentifier.
     */
    private String bgDrawable = "0";


    boolean keyboardShown = true;

    /**
     * Path of a font file for Typeface.createFromFile. It stays empty until a font is picked or
     * restored, and it is returned as the "fontName" extra.
     */
    private String fontName = "";

    /**
     * Filled by applyColor from Integer.toHexString, so opaque 0xFF4149B6 becomes "ff4149b6",
     * which Color.parseColor reads back as #AARRGGBB.
     */
    String textColorHex = "";
    String shadowColorHex = "";
    View selectedOption;

    /**
     * Handed to BackgroundAdapter for the thumbnails. The click handler rebuilds the name as
     * "btxt" plus the position, so this array must list the drawables in their numbered order.
     */
    int[] bgDrawableIds = {R.drawable.btxt0, R.drawable.btxt1, R.drawable.btxt2, R.drawable.btxt3, R.drawable.btxt4,
            R.drawable.btxt5, R.drawable.btxt6, R.drawable.btxt7, R.drawable.btxt8, R.drawable.btxt9,
            R.drawable.btxt10, R.drawable.btxt11, R.drawable.btxt12, R.drawable.btxt13, R.drawable.btxt14,
            R.drawable.btxt15, R.drawable.btxt16, R.drawable.btxt17, R.drawable.btxt18, R.drawable.btxt19,
            R.drawable.btxt20, R.drawable.btxt21, R.drawable.btxt22, R.drawable.btxt23, R.drawable.btxt24};

    private boolean keyboardRequested = true;

    /**
     * One palette shared by the three color lists for text, shadow and background. ColorAdapter
     * hands each entry back as an Integer through getItem.
     */
    String[] colorPalette = new String[]{
            "#4182b6", "#4149b6", "#7641b6", "#b741a7", "#c54657",
            "#d1694a", "#24352a", "#b8c847", "#67bb43", "#41b691",
            "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4",
            "#93b6d2", "#72aa52", "#67aa59", "#fa7916", "#16a1fa",
            "#165efa", "#1697fa"};


    /**
     * Seeds the first seek bar before listeners are attached. Afterwards onProgressChanged
     * overwrites it with the progress of whichever bar moved.
     */
    int alphaProgress = 100;


    /**
     * Same default that restoreState falls back to when the "shadowColor" extra is absent.
     */
    private int shadowColor = Color.parseColor("#7641b6");
    private int shadowProgress = 5;


    private int textAlpha = 100;
    private int textColor = Color.parseColor("#4149b6");

    private String text = "";

    /**
     * Position of the text, read from the extras and written back unchanged; nothing on this
     * screen edits it.
     */
    private float textX, textY;
    int index, lastProgress;
    ArrayList<String> fonts = new ArrayList<>();
    FontAdapter fontAdapter;
    private RecyclerView fontGrid;
    private TextView hintText;

    private Typeface impactTypeface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Loads a typeface from the app's assets at startup.
        impactTypeface = Typeface.createFromAsset(getAssets(), "impact.ttf");


        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        // The header bar gets layout params that LayoutUtils builds from the values 1080 and 150.
        RelativeLayout.LayoutParams params = LayoutUtils.createRelativeLayoutParams(this, 1080, 150);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        relativeLayout.setLayoutParams(params);


        // Both setups need the views found in initViews; the font click handler writes to
        // editText.
        initViews();
        initFontGrid();


        // Posting defers restoreState until after the first layout. Before that editText reports
        // width and height 0, and Bitmap.createBitmap in createTiledBitmap rejects a zero size.
        previewImage.post(new Runnable() {
            @Override
            public void run() {
                restoreState();
                // Runs onClick with the keyboard button's id, which sets the keyboard flags and
                // requests the soft keyboard for the field.
                keyboardButton.performClick();
            }
        });


        TextView header = (TextView) findViewById(R.id.headertext);
        Typeface headerTypeface = LayoutUtils.getTypeface(this);
        header.setTypeface(headerTypeface);
    }

    /**
     * Only defers to the default back handling. No result is set here, so the caller sees
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Looks up every view and attaches all listeners. The seek bar listeners are attached near the
     * end, so earlier setProgress calls do not reach onProgressChanged.
     */
    private void initViews() {
        fontGrid = (RecyclerView) findViewById(R.id.font_gridview);
        editText = (AutoFitEditText) findViewById(R.id.auto_fit_edit_text);

        previewImage = (ImageView) findViewById(R.id.lay_back_txt);

        backButton = (ImageView) findViewById(R.id.btn_back);
        okButton = (ImageView) findViewById(R.id.btn_ok);
        // One params object sized from 128 by 128 is shared by the back and OK buttons.
        LinearLayout.LayoutParams navParams = LayoutUtils.createLinearLayoutParams(this, 128, 128);
        backButton.setLayoutParams(navParams);
        okButton.setLayoutParams(navParams);


        hintText = (TextView) findViewById(R.id.hint_txt);


        belowLayout = (RelativeLayout) findViewById(R.id.lay_below);

        keyboardButton = (RelativeLayout) findViewById(R.id.laykeyboard);
        fontOptionButton = (RelativeLayout) findViewById(R.id.lay_txtfont);
        colorOptionButton = (RelativeLayout) findViewById(R.id.lay_txtcolor);
        shadowOptionButton = (RelativeLayout) findViewById(R.id.lay_txtshadow);
        bgOptionButton = (RelativeLayout) findViewById(R.id.lay_txtbg);

        fontPanel = (RelativeLayout) findViewById(R.id.font_grid_rel);
        colorPanel = (RelativeLayout) findViewById(R.id.color_rel);
        shadowPanel = (RelativeLayout) findViewById(R.id.shadow_rel);
        bgPanel = (RelativeLayout) findViewById(R.id.bg_rel);


        keyboardIcon = (ImageView) findViewById(R.id.ic_kb);

        // Starts on the font tab; each tab click in onClick replaces it with the clicked view.
        selectedOption = fontOptionButton;

        keyboardIcon.setOnClickListener(this);

        alphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        shadowSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        bgAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar3);

        alphaSeekBar.setProgress(alphaProgress);

        // The hint overlay shows only while the field is empty and hides as soon as any character
        // is typed.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Clicks on the "none" background option go to onClick, which hides the preview and resets
        // both background sentinels.
        findViewById(R.id.txt_bg_none).setOnClickListener(this);
        HorizontalListView bgListview = (HorizontalListView) findViewById(R.id.listview);
        ListAdapter bgAdapter = new BackgroundAdapter(this, bgDrawableIds);
        bgListview.setAdapter(bgAdapter);
        bgListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                previewImage.setVisibility(View.VISIBLE);
                // Position 4 gives the name "btxt4", which is stored as bgDrawable and resolved to
                // a resource id.
                String name = "btxt" + String.valueOf(position);
                int drawableRes = getResources().getIdentifier(name, "drawable", getPackageName());
                bgDrawable = name;
                // Clears the flat color, so saveState and a later restore treat the background as
                // a drawable only.
                bgColor = 0;


                // Tiles the drawable over exactly the edit field's current size, so the preview
                // matches the text area.
                previewImage.setImageBitmap(createTiledBitmap(TextActivity.this, drawableRes, editText.getWidth(), editText.getHeight()));
            }
        });


        findViewById(R.id.color_picker3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current background color. OK switches to a flat color
                // and clears the bitmap, so the background color shows through.
                yuku.ambilwarna.AmbilWarnaDialog colorPicker = new yuku.ambilwarna.AmbilWarnaDialog(TextActivity.this, bgColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        bgDrawable = "0";
                        bgColor = color;


                        previewImage.setImageBitmap(null);
                        previewImage.setBackgroundColor(bgColor);
                        previewImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                    }
                });
                colorPicker.show();
            }
        });

        findViewById(R.id.color_picker2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shadow picker opens on the current shadow color, and its result goes through
                // applyColor with id 2, so the current radius is kept.
                yuku.ambilwarna.AmbilWarnaDialog colorPicker = new yuku.ambilwarna.AmbilWarnaDialog(TextActivity.this, shadowColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        applyColor(color, 2);
                    }

                    @Override
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                    }
                });
                colorPicker.show();
            }
        });

        findViewById(R.id.color_picker1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text picker opens on the current text color, and its result goes through
                // applyColor with id 1.
                yuku.ambilwarna.AmbilWarnaDialog colorPicker = new yuku.ambilwarna.AmbilWarnaDialog(TextActivity.this, textColor, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        applyColor(color, 1);
                    }

                    @Override
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                    }
                });
                colorPicker.show();
            }
        });


        // Palette for the background. A pick behaves like the background color dialog: drawable
        // cleared, flat color set, preview shown.
        HorizontalListView colorListview3 = (HorizontalListView) findViewById(R.id.color_listview3);
        final ListAdapter colorAdapter3 = new ColorAdapter(this, colorPalette);
        colorListview3.setAdapter(colorAdapter3);
        colorListview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bgDrawable = "0";
                bgColor = (Integer) colorAdapter3.getItem(position);
                previewImage.setImageBitmap(null);
                previewImage.setBackgroundColor(bgColor);
                previewImage.setVisibility(View.VISIBLE);
            }
        });


        // Palette for the shadow color, applied at the current shadow radius.
        HorizontalListView colorListview2 = (HorizontalListView) findViewById(R.id.color_listview2);
        final ListAdapter colorAdapter2 = new ColorAdapter(this, colorPalette);
        colorListview2.setAdapter(colorAdapter2);
        colorListview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int color = (Integer) colorAdapter2.getItem(position);
                applyColor(color, 2);
            }
        });

        // Palette for the text color.
        HorizontalListView colorListview1 = (HorizontalListView) findViewById(R.id.color_listview1);
        final ListAdapter colorAdapter1 = new ColorAdapter(this, colorPalette);
        colorListview1.setAdapter(colorAdapter1);
        colorListview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int color = (Integer) colorAdapter1.getItem(position);
                applyColor(color, 1);
            }
        });


        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        keyboardButton.setOnClickListener(this);
        fontOptionButton.setOnClickListener(this);
        colorOptionButton.setOnClickListener(this);
        shadowOptionButton.setOnClickListener(this);
        bgOptionButton.setOnClickListener(this);

        alphaSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);

        // Runs after the listeners are registered, so a change of progress goes through
        // onProgressChanged and draws the initial shadow. The alphaSeekBar.setProgress above runs
        // before registration, so it only moves its bar.
        shadowSeekBar.setProgress(5);

        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard for the edit field as soon as the views are set up.
        imm.showSoftInput(editText, 0);
    }

    /**
     * Fills a three-column grid with the font paths from FontLoader. A tap loads the file at that
     * position onto the edit field.
     */
    private void initFontGrid() {
        fontGrid = (RecyclerView) findViewById(R.id.font_gridview);

        FontLoader fontLoader = new FontLoader(this);
        fonts = fontLoader.loadFontPaths();
        // Logs how many fonts were found.
        Log.e("font_style", String.valueOf(fonts.size()));

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(TextActivity.this, 3);
        fontGrid.setLayoutManager(layoutManager);
        fontGrid.setItemAnimator(new DefaultItemAnimator());
        fontAdapter = new FontAdapter(fonts,
                this, new OnFontClickListener() {
            @Override
            public void onClick(View view, int position) throws IOException {
                // The adapter item is turned into a string path before loading.
                loadFontFromPath(String.valueOf(fontAdapter.getItem(position)));
            }
        });
        fontGrid.setAdapter(fontAdapter);

    }

    /**
     * Stores the path first so saveState returns it, then applies the typeface read from that
     * file.
     */
    private void loadFontFromPath(String path) {
        fontName = path;
        Typeface ttf = Typeface.createFromFile(fontName);
        editText.setTypeface(ttf);

    }


    /**
     * Does nothing without extras. Each key falls back to the same default the fields start with,
     * and the keys match those that saveState writes.
     */
    private void restoreState() {
        extras = getIntent().getExtras();
        if (extras != null) {
            textX = extras.getFloat("X", 0);
            textY = extras.getFloat("Y", 0);
            text = extras.getString("text", "");
            fontName = extras.getString("fontName", "");
            textColor = extras.getInt("tColor", Color.parseColor("#4149b6"));
            textAlpha = extras.getInt("tAlpha", 100);
            shadowColor = extras.getInt("shadowColor", Color.parseColor("#7641b6"));


            shadowProgress = extras.getInt("shadowProg", 5);

            bgDrawable = extras.getString("bgDrawable", "0");
            bgColor = extras.getInt("bgColor", 0);
            bgAlpha = extras.getInt("bgAlpha", 255);

            // These seek bar changes go through onProgressChanged, which applies the text alpha
            // and redraws the shadow.
            editText.setText(text);
            alphaSeekBar.setProgress(textAlpha);
            shadowSeekBar.setProgress(shadowProgress);
            // The color calls come after the seek bars, so the shadow is finally drawn with the
            // restored color at the restored radius.
            applyColor(textColor, 1);
            applyColor(shadowColor, 2);

            // A stored drawable name is turned back into a resource id and tiled at the field's
            // laid-out size.
            if (!bgDrawable.equals("0")) {

                previewImage.setImageBitmap(createTiledBitmap(TextActivity.this, getResources().getIdentifier(bgDrawable, "drawable", getPackageName()), editText.getWidth(), editText.getHeight()));
                previewImage.setVisibility(View.VISIBLE);
                previewImage.postInvalidate();
                previewImage.requestLayout();
            }
            // Both backgrounds can apply at once: the tiled bitmap sits over the flat background
            // color.
            if (bgColor != 0) {
                previewImage.setBackgroundColor(bgColor);
                previewImage.setVisibility(View.VISIBLE);
            }

            // Restores the preview transparency through onProgressChanged; for example, 128 gives
            // an alpha of 128 / 255, about 0.5.
            bgAlphaSeekBar.setProgress(bgAlpha);

            // Any exception from loading the font file, including for an empty path, is swallowed,
            // and the current typeface stays.
            try {
                Typeface ttf = Typeface.createFromFile(fontName);
                editText.setTypeface(ttf);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Dispatches by view id: back, OK, keyboard, the four option tabs, and the "none" background
     * option.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            finish();

        } else if (id == R.id.btn_ok) {

            // OK needs at least one non-whitespace character. Otherwise a toast warns and the
            // screen stays open.
            if (editText.getText().toString().trim().length() > 0) {

                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

                Intent intent = new Intent();
                // saveState fills the bundle that arrived with the intent, so any extra keys this
                // screen does not write are passed back unchanged.
                intent.putExtras(saveState());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(TextActivity.this, getResources().getString(R.string.textlib_warn_text), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.laykeyboard || id == R.id.ic_kb) {
            keyboardRequested = true;
            keyboardShown = true;
            inputMethodManager.showSoftInput(editText, 0);


        } else if (id == R.id.lay_txtfont) {
            // Each tab shows only its own panel, hides the other three and closes the keyboard so
            // the panel is not covered.
            selectedOption = view;

            fontPanel.setVisibility(View.VISIBLE);


            colorPanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.GONE);

            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);


        } else if (id == R.id.lay_txtcolor) {
            selectedOption = view;

            fontPanel.setVisibility(View.GONE);

            colorPanel.setVisibility(View.VISIBLE);
            shadowPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.GONE);

            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);


        } else if (id == R.id.lay_txtshadow) {
            selectedOption = view;

            fontPanel.setVisibility(View.GONE);

            colorPanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.VISIBLE);
            bgPanel.setVisibility(View.GONE);

            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);


        } else if (id == R.id.lay_txtbg) {
            selectedOption = view;

            fontPanel.setVisibility(View.GONE);

            colorPanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.GONE);
            bgPanel.setVisibility(View.VISIBLE);

            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);


        } else if (id == R.id.txt_bg_none) {
            // Hides the preview and resets both sentinels, so no background is saved or restored.
            previewImage.setVisibility(View.GONE);
            bgDrawable = "0";
            bgColor = 0;
        }

    }


    /**
     * Fires for both user drags and setProgress calls made after the listeners were attached.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        alphaProgress = progress;
        lastProgress = progress;
        int id = seekBar.getId();
        if (id == R.id.seekBar1) {
            // The text alpha is progress over the bar's maximum; for example, 50 of 100 gives 0.5.
            float alpha = (float) seekBar.getProgress() / seekBar.getMax();
            editText.setAlpha(alpha);
        } else if (id == R.id.seekBar2) {
            // shadowColorHex stays empty until applyColor(..., 2) has run, for example when this bar
            // moves before any shadow color is applied. Until then a fixed fallback color is
            // drawn.
            if (shadowColorHex.equals("")) {
                // The progress value is used directly as the shadow blur radius, with no offset.
                editText.setShadowLayer(progress, 0f, 0f, Color.parseColor("#fdab52"));
            } else {
                editText.setShadowLayer(progress, 0f, 0f, Color.parseColor("#" + shadowColorHex));
            }


        } else if (id == R.id.seekBar3) {
            // 255 leaves the preview fully opaque and 0 makes it invisible.
            float alpha = progress / 255f;
            previewImage.setAlpha(alpha);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Writes the keys that restoreState reads. Transparency and shadow radius are read from the
     * bars themselves, not from the fields.
     */
    private Bundle saveState() {
        if (extras == null) {
            extras = new Bundle();
        }
        // Newlines become spaces after trimming, so "Hi\nthere " is returned as "Hi there".
        text = editText.getText().toString().trim().replace("\n", " ");


        extras.putFloat("X", textX);
        extras.putFloat("Y", textY);

        extras.putString("text", text);
        extras.putString("fontName", fontName);
        extras.putInt("tColor", textColor);
        extras.putInt("tAlpha", alphaSeekBar.getProgress());

        extras.putInt("shadowColor", shadowColor);
        extras.putInt("shadowProg", shadowSeekBar.getProgress());


        extras.putString("bgDrawable", bgDrawable);
        extras.putInt("bgColor", bgColor);
        extras.putInt("bgAlpha", bgAlphaSeekBar.getProgress());

        return extras;
    }

    // id 1 sets the text color, id 2 the shadow color
    private void applyColor(int color, int id) {
        // Any id other than 1 or 2 changes nothing. The color goes through its hex string and
        // back, so "#ff4149b6" reproduces the same ARGB value.
        if (id == 1) {

            textColor = color;
            textColorHex = Integer.toHexString(color);
            editText.setTextColor(Color.parseColor("#" + textColorHex));

        } else if (id == 2) {
            shadowColor = color;
            // The shadow seek bar's progress is used as the shadow blur radius here, not as a
            // transparency.
            int alpha = shadowSeekBar.getProgress();
            shadowColorHex = Integer.toHexString(color);
            editText.setShadowLayer(alpha, 0f, 0f, Color.parseColor("#" + shadowColorHex));
        }
    }

    /**
     * Decodes the drawable and fills a width by height ARGB_8888 bitmap with it, repeated in both
     * directions from the top-left corner. Both sizes must be above zero.
     */
    private Bitmap createTiledBitmap(Context context, int drawableId,
                                     int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(
                context.getResources(), drawableId, new BitmapFactory.Options()),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(outBitmap);
        c.drawRect(rect, paint);
        return outBitmap;
    }

}
