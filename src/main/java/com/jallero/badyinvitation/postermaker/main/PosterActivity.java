/*
 * Runs the poster editor: a poster area holding a background plus text and sticker layers, built
 * from a server template or a cropped bitmap. onCreate sizes the area to a screen-wide square,
 * then either fetches the template, which sets the background and adds text layers, or applies
 * CropActivity's bitmap. The buttons open TextActivity, the sticker strip, the background picker,
 * the layer list or save. Edits return through onActivityResult, and finished stickers through
 * onDrawingFinished on the static posterData. Every layer view goes into both posterArea and the
 * layers list shown by the layer list's adapter.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jallero.badyinvitation.logic.demo.view.StickerView;
import com.jallero.badyinvitation.logic.textmodule.TextActivity;
import com.jallero.badyinvitation.logic.textmodule.TextItemView;
import com.jallero.badyinvitation.model.PosterCo;
import com.jallero.badyinvitation.model.PosterInfo;
import com.jallero.badyinvitation.model.Text_info;
import com.jallero.badyinvitation.postermaker.adapter.DragListAdapter;
import com.jallero.badyinvitation.postermaker.callApi.ApiClient;
import com.jallero.badyinvitation.postermaker.callApi.ApiInterface;
import com.jallero.badyinvitation.postermaker.newClass.SelectOtherBGActivity;
import com.jallero.bdayinvitation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The poster editor: a poster area with a background and text and sticker layers. Opened with
 * "pos_id" and "cat_id" it shows that template in a square; otherwise the background CropActivity
 * made, in that background's shape.
 */
public class PosterActivity extends Activity implements PosterData2, View.OnClickListener {

    /** The open editor, for the crop and draw screens. */
    public static PosterData2 posterData;
    /** The sticker picked for cropping. */
    public static Bitmap stickerBitmap;

    /**
     * These codes let onActivityResult tell a returning text editor from a returning background
     * picker.
     */
    static final int TEXT_REQUEST = 1, BACKGROUND_REQUEST = 2;

    RelativeLayout posterArea;
    ImageView background;
    View stickerPanel;
    LinearLayout stickerList;
    RecyclerView layerList;
    /** Layer id and view, in the order they were added. */
    ArrayList<Pair<Long, View>> layers = new ArrayList<>();
    /** The text layer open in TextActivity; null for a new text. */
    TextItemView editedText;
    /**
     * Screen width in pixels, used as the poster's side; text positions and layer sizes are
     * fractions of it.
     */
    int posterSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // Set first so the crop and draw screens started later can reach this instance.
        posterData = this;
        posterSize = getResources().getDisplayMetrics().widthPixels;
        posterArea = (RelativeLayout) findViewById(R.id.poster_area);
        // The area starts square; setOwnBackground later shrinks one side to the background's
        // shape.
        posterArea.setLayoutParams(new RelativeLayout.LayoutParams(posterSize, posterSize));
        background = (ImageView) findViewById(R.id.poster_bg);
        stickerPanel = findViewById(R.id.sticker_panel);
        stickerList = (LinearLayout) findViewById(R.id.sticker_list);
        layerList = (RecyclerView) findViewById(R.id.layer_list);
        layerList.setLayoutManager(new LinearLayoutManager(this));
        for (int id : new int[]{R.id.btn_text, R.id.btn_sticker, R.id.btn_background, R.id.btn_layers, R.id.btn_save}) {
            findViewById(id).setOnClickListener(this);
        }

        // Only pos_id has to be present; a missing cat_id reads as 0.
        if (getIntent().hasExtra("pos_id")) {
            loadPoster(getIntent().getIntExtra("cat_id", 0), getIntent().getIntExtra("pos_id", 0));
        } else {
            setOwnBackground(CropActivity.resultBitmap);
        }
    }

    /** Shows an own background and gives the poster area its shape, fitted into the square. */
    void setOwnBackground(Bitmap bitmap) {
        background.setImageBitmap(bitmap);
        // The smaller ratio fits the whole bitmap inside the square: a 2000×1000 bitmap on a 1080
        // screen gives min(0.54, 1.08) = 0.54 and an area of 1080×540.
        float scale = Math.min((float) posterSize / bitmap.getWidth(), (float) posterSize / bitmap.getHeight());
        posterArea.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale)));
    }

    void loadPoster(int catId, int posId) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getPosterDetails(ActivityUtils.categoryKey, 1, catId, posId).enqueue(new Callback<PosterInfo>() {
            @Override
            public void onResponse(Call<PosterInfo> call, Response<PosterInfo> response) {
                // An empty reply goes through onFailure so both cases show the same toast; only
                // the first poster of the data list is used.
                if (response.body() == null || response.body().getData().isEmpty()) {
                    onFailure(call, new IllegalStateException("no poster " + posId));
                    return;
                }
                PosterCo poster = response.body().getData().get(0);
                Glide.with(PosterActivity.this).load(poster.getBack_image()).into(background);
                File frameData = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        getString(R.string.app_name) + "/.temp/.framedata");
                for (Text_info info : poster.getText_info()) {
                    // BirthdayCardActivity downloaded each family's font file there.
                    info.setFont_family(new File(frameData, info.getFont_family()).getPath());
                    addText(info);
                }
            }

            @Override
            public void onFailure(Call<PosterInfo> call, Throwable t) {
                Log.e("onFailure poster", "=====" + t.getMessage());
                Toast.makeText(PosterActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A text layer at the info's position (fractions of the poster), reaching to the poster's
     * right edge and an eighth of its height tall.
     */
    void addText(Text_info info) {
        TextItemView layer = new TextItemView(this, info);
        layer.setOnClickListener(this);
        // Both coordinates scale by posterSize: x_pos 0.25 on a 1080 screen puts the layer at 270,
        // 1080 × 0.75 = 810 wide and 1080 / 8 = 135 tall.
        layer.setX(info.getX_pos() * posterSize);
        layer.setY(info.getY_pos() * posterSize);
        addLayer(layer, new RelativeLayout.LayoutParams((int) (posterSize * (1 - info.getX_pos())), posterSize / 8));
    }

    void addLayer(View layer, RelativeLayout.LayoutParams params) {
        posterArea.addView(layer, params);
        // The id is the list's size at the moment of adding, so the first layer gets 0 and the
        // next 1.
        layers.add(new Pair<Long, View>((long) layers.size(), layer));
    }

    @Override
    public void onClick(View v) {
        // Text layers share this listener with the buttons, so they are caught by type before the
        // id checks.
        if (v instanceof TextItemView) {
            openText((TextItemView) v);
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_text) {
            openText(null);
        } else if (id == R.id.btn_sticker) {
            // Opening either panel hides the other; each button toggles only its own panel.
            layerList.setVisibility(View.GONE);
            stickerPanel.setVisibility(stickerPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            listStickers();
        } else if (id == R.id.btn_background) {
            startActivityForResult(new Intent(this, SelectOtherBGActivity.class), BACKGROUND_REQUEST);
        } else if (id == R.id.btn_layers) {
            stickerPanel.setVisibility(View.GONE);
            layerList.setVisibility(layerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // A new adapter over the live layers list each time, so layers added since the last
            // opening show up.
            layerList.setAdapter(new DragListAdapter(this, layers, R.layout.item_layer, R.id.image1, false));
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    /**
     * Opens TextActivity with the layer's state under the keys its restoreState reads, or with
     * none for a new text.
     */
    void openText(TextItemView layer) {
        // Kept so onActivityResult knows whether to update this layer or add a new one.
        editedText = layer;
        Intent intent = new Intent(this, TextActivity.class);
        if (layer != null) {
            Text_info info = layer.getTextInfo();
            // Dividing by posterSize undoes addText's scaling, so TextActivity gets fractions: a
            // layer at 270 on a 1080 screen sends 0.25.
            intent.putExtra("X", layer.getX() / posterSize);
            intent.putExtra("Y", layer.getY() / posterSize);
            intent.putExtra("text", info.getText());
            intent.putExtra("fontName", info.getFont_family());
            // The stored hex string is sent as an int colour; onActivityResult turns it back into
            // a string.
            intent.putExtra("tColor", Color.parseColor(info.getText_color()));
            intent.putExtra("tAlpha", info.getText_alpha());
            intent.putExtra("shadowColor", info.getShadow_color());
            intent.putExtra("shadowProg", info.getShadow_prog());
            intent.putExtra("bgDrawable", info.getBgDrawable());
            intent.putExtra("bgColor", info.getBgColor());
            intent.putExtra("bgAlpha", info.getBgAlpha());
        }
        startActivityForResult(intent, TEXT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the poster unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == BACKGROUND_REQUEST) {
            // The picker's crop leaves its bitmap in the static CropActivityTwo.sharedBitmap, not
            // in the result intent.
            setOwnBackground(CropActivityTwo.sharedBitmap);
        } else if (requestCode == TEXT_REQUEST) {
            Bundle state = data.getExtras();
            Text_info info = new Text_info();
            info.setX_pos(state.getFloat("X"));
            info.setY_pos(state.getFloat("Y"));
            info.setText(state.getString("text"));
            info.setFont_family(state.getString("fontName"));
            // %08X writes all four ARGB bytes, which Color.parseColor reads back: opaque red,
            // 0xFFFF0000, becomes "#FFFF0000".
            info.setText_color(String.format("#%08X", state.getInt("tColor")));
            info.setText_alpha(state.getInt("tAlpha"));
            info.setShadow_color(state.getInt("shadowColor"));
            info.setShadow_prog(state.getInt("shadowProg"));
            info.setBgDrawable(state.getString("bgDrawable"));
            info.setBgColor(state.getInt("bgColor"));
            info.setBgAlpha(state.getInt("bgAlpha"));
            // editedText comes from the last openText call and is null after the text button.
            if (editedText == null) {
                addText(info);
            } else {
                editedText.setTextInfo(info);
            }
        }
    }

    /**
     * Shows the PNGs of the sticker folder; a pick goes to cropping, then drawing.
     */
    void listStickers() {
        // Cleared first so reopening the panel doesn't list the files twice.
        stickerList.removeAllViews();
        File[] files = ActivityUtils.getStickerDir("category1").listFiles();
        // listFiles gives null when the folder is missing or unreadable, which leaves the strip
        // empty.
        if (files == null) {
            return;
        }
        // listFiles returns files in no set order, so sorting by path keeps the strip stable.
        Arrays.sort(files);
        for (final File file : files) {
            if (!file.getName().endsWith(".png")) {
                continue;
            }
            ImageView item = new ImageView(this);
            item.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file is decoded again at full size; the static field is how the crop
                    // screen receives it.
                    stickerBitmap = BitmapFactory.decodeFile(file.getPath());
                    stickerPanel.setVisibility(View.GONE);
                    startActivity(new Intent(PosterActivity.this, CropActivityTwo.class).putExtra("value", "sticker"));
                }
            });
            // Thumbnails are squares a fifth of the poster's side.
            stickerList.addView(item, new LinearLayout.LayoutParams(posterSize / 5, posterSize / 5));
        }
    }

    /**
     * Adds the drawn sticker as a layer a third of the poster's size, in its middle.
     */
    @Override
    public void onDrawingFinished() {
        StickerView sticker = new StickerView(this, DrawActivity.editedBitmap);
        // Offset and size of a third place the sticker in the middle cell: at 360, 360 and 360
        // wide on a 1080 screen.
        sticker.setX(posterSize / 3f);
        sticker.setY(posterSize / 3f);
        addLayer(sticker, new RelativeLayout.LayoutParams(posterSize / 3, posterSize / 3));
    }

    /**
     * Draws the poster area to a PNG in DCIM/Birthday Invitation Card Maker and opens it for
     * sharing.
     */
    void save() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Birthday Invitation Card Maker");
        dir.mkdirs();
        // The millisecond timestamp keeps file names distinct between saves.
        File file = new File(dir, "Poster_" + System.currentTimeMillis() + ".png");
        // The area's laid-out size becomes the image size, so an own background saves in its own
        // shape; createBitmap throws on a zero width or height, so the area must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(posterArea.getWidth(), posterArea.getHeight(), Bitmap.Config.ARGB_8888);
        posterArea.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The share screen gets the saved file's path under "uri", and "way" marks it as a poster.
        startActivity(new Intent(this, SaveAndShareActivity.class).putExtra("uri", file.getPath()).putExtra("way", "Poster"));
    }
}
