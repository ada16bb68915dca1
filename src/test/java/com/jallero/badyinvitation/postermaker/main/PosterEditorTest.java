/*
 * Runs PosterActivity through whole user flows under Robolectric: opening a downloaded template,
 * adding and editing a text layer, and adding a sticker through the crop and draw screens. It also
 * covers replacing the background, and saving, then sharing and deleting the result. Each flow
 * builds the next activity from the intent the previous one started and hands results back with
 * receiveResult. Bitmaps pass between screens through static fields the test sets or checks by
 * identity. The helpers find layers by type inside poster_area and read what a layer or image view
 * shows.
 */
package com.jallero.badyinvitation.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static com.jallero.badyinvitation.logic.textmodule.TextLayerRulesTest.drag;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jallero.badyinvitation.CardServerRule;
import com.jallero.badyinvitation.Loop;
import com.jallero.badyinvitation.MyCoverActivity;
import com.jallero.badyinvitation.logic.demo.view.StickerView;
import com.jallero.badyinvitation.logic.textmodule.TextActivity;
import com.jallero.badyinvitation.logic.textmodule.TextItemView;
import com.jallero.badyinvitation.postermaker.newClass.SelectOtherBGActivity;
import com.jallero.bdayinvitation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Predicate;

/** The editor's jobs, from the screens that open it to the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PosterEditorTest {
    @Rule public CardServerRule server = new CardServerRule();
    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    static List<View> layers(PosterActivity poster, Class<?> type) {
        // Collects the descendants of poster_area that are instances of type, so text layers and
        // stickers are counted apart.
        return Loop.views(poster.findViewById(R.id.poster_area), type::isInstance);
    }

    static TextView text(View layer) {
        // A text layer's child 2 is the TextView holding its text.
        return (TextView) ((TextItemView) layer).getChildAt(2);
    }

    static Bitmap shown(ImageView view) {
        // Expects the image view to hold a BitmapDrawable; several tests compare the returned
        // bitmap by identity.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The editor as SelectBGActivity opens it, over a green background. */
    static PosterActivity blankPoster() {
        // A PosterActivity built without extras shows CropActivity.resultBitmap as its background,
        // and the same object must be shown.
        CropActivity.resultBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        CropActivity.resultBitmap.eraseColor(Color.GREEN);
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class).setup().get();
        assertSame(CropActivity.resultBitmap, shown(poster.findViewById(R.id.poster_bg)));
        return poster;
    }

    /** Runs TextActivity from the editor's request and hands back its result. */
    static TextActivity runText(PosterActivity poster, String newText, int alpha) {
        // Takes the editor's pending request off the shadow, so a later check for another request
        // starts fresh.
        ShadowActivity.IntentForResult request = shadowOf(poster).getNextStartedActivityForResult();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
        // Pending main-thread work in TextActivity runs before its fields are changed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) text.findViewById(R.id.auto_fit_edit_text)).setText(newText);
        ((SeekBar) text.findViewById(R.id.seekBar1)).setProgress(alpha);
        // The seek bar progress sets the layer's alpha; 50 reads back as 0.5 in the edit test.
        text.findViewById(R.id.btn_ok).performClick();
        // The editor receives whatever result code and data TextActivity set when OK was clicked.
        shadowOf(poster).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        return text;
    }

    @Test
    public void templateOpensWithItsBackgroundAndTextsInTheirDownloadedFonts() throws Exception {
        BirthdayCardActivity cards = Robolectric.buildActivity(BirthdayCardActivity.class).setup().get();
        Predicate<View> cell = v -> v.getId() == R.id.kenBurnsView;
        // Six card cells appear once the list has loaded, and the first one opens the editor for
        // result.
        Loop.until(() -> Loop.views(cards.findViewById(R.id.rv_sub_list), cell).size() == 6);
        Loop.views(cards.findViewById(R.id.rv_sub_list), cell).get(0).performClick();
        Loop.until(() -> shadowOf(cards).peekNextStartedActivityForResult() != null);
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class,
                shadowOf(cards).getNextStartedActivityForResult().intent).setup().get();
        ImageView background = poster.findViewById(R.id.poster_bg);
        // The template's three texts and its background arrive after downloads, so both are waited
        // for.
        Loop.until(() -> layers(poster, TextItemView.class).size() == 3 && background.getDrawable() != null);

        Bitmap bg = BitmapFactory.decodeFile("stubs/cardserver/data/posters/4/1/bg.png");
        // One pixel at (48, 48) of the served background is compared with the shown bitmap.
        assertEquals(bg.getPixel(48, 48), shown(background).getPixel(48, 48));
        List<View> texts = layers(poster, TextItemView.class);
        String[][] expected = {{"You're Invited!", "DejaVuSerifCondensed-Bold.ttf"},
                {"Emma turns 7", "DejaVuSansMono-Oblique.ttf"}, {"Sat 3 PM, Park Hall", "DejaVuSansMono-Bold.ttf"}};
        // The template's fonts are expected in .temp/.framedata under the app's DCIM folder.
        File frameData = new File(dcim, poster.getString(R.string.app_name) + "/.temp/.framedata");
        for (int i = 0; i < 3; i++) {
            TextView text = text(texts.get(i));
            assertEquals(expected[i][0], text.getText().toString());
            Paint shown = new Paint(), font = new Paint();
            shown.setTypeface(text.getTypeface());
            font.setTypeface(Typeface.createFromFile(new File(frameData, expected[i][1])));
            // Two typefaces count as the same when they give the same width for a string that
            // mixes wide and narrow letters with digits.
            assertEquals(font.measureText("Wide MW il 123"), shown.measureText("Wide MW il 123"), 0.01);
        }
        int size = poster.findViewById(R.id.poster_area).getWidth();
        // Positions are fractions of poster_area's width: the second text sits 0.15 across and
        // 0.45 down.
        assertEquals(0.15f * size, texts.get(1).getX(), 0.5);
        assertEquals(0.45f * size, texts.get(1).getY(), 0.5);
        assertEquals(Color.parseColor("#FFEB3B"), text(texts.get(1)).getCurrentTextColor());
        // A zero-distance drag is a tap, which must open TextActivity with the layer's font path
        // in fontName.
        drag(texts.get(0), 0, 0);
        assertEquals(new File(frameData, expected[0][1]).getPath(),
                shadowOf(poster).getNextStartedActivityForResult().intent.getStringExtra("fontName"));
    }

    @Test
    public void textIsAddedEditedLockedAndUnlocked() throws Exception {
        PosterActivity poster = blankPoster();
        poster.findViewById(R.id.btn_text).performClick();
        runText(poster, "Happy day", 100);
        View layer = layers(poster, TextItemView.class).get(0);
        assertEquals("Happy day", text(layer).getText().toString());

        drag(layer, 0, 0);
        TextActivity edit = runText(poster, "Happy birthday", 50);
        // The edit request carries the old text, and its result replaces the text and sets the
        // alpha.
        assertEquals("Happy day", edit.getIntent().getStringExtra("text"));
        assertEquals("Happy birthday", text(layer).getText().toString());
        assertEquals(0.5f, text(layer).getAlpha(), 0.001);

        poster.findViewById(R.id.btn_layers).performClick();
        View list = poster.findViewById(R.id.layer_list);
        // With only one layer on the poster, the first lock icon in the list is that layer's.
        View lock = Loop.views(list, v -> v.getId() == R.id.img_lock).get(0);
        lock.performClick();
        float x = layer.getX(), y = layer.getY();
        drag(layer, 40, 30);
        // While locked, neither a drag nor a tap moves the layer or opens an editor.
        drag(layer, 0, 0);
        assertEquals(x, layer.getX(), 0);
        assertEquals(y, layer.getY(), 0);
        assertNull(shadowOf(poster).getNextStartedActivityForResult());

        lock.performClick();
        drag(layer, 40, 30);
        // Unlocked, the layer moves by exactly the drag offset.
        assertEquals(x + 40, layer.getX(), 0);
        assertEquals(y + 30, layer.getY(), 0);
        // A drag is no tap: nothing opens.
        assertNull(shadowOf(poster).getNextStartedActivityForResult());
    }

    @Test
    public void stickerIsPickedCroppedDrawnAndAdded() throws Exception {
        // A single red 40x40 PNG becomes the only sticker in category1, so the list has one entry.
        File dir = ActivityUtils.getStickerDir("category1");
        dir.mkdirs();
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "bh1.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PosterActivity poster = blankPoster();
        poster.findViewById(R.id.btn_sticker).performClick();
        ViewGroup stickers = poster.findViewById(R.id.sticker_list);
        assertEquals(1, stickers.getChildCount());
        stickers.getChildAt(0).performClick();
        // Picking the sticker loads its file into the static stickerBitmap, which the crop screen
        // is opened to edit.
        assertEquals(Color.RED, PosterActivity.stickerBitmap.getPixel(20, 20));

        Intent cropIntent = shadowOf(poster).getNextStartedActivity();
        assertEquals("sticker", cropIntent.getStringExtra("value"));
        CropActivityTwo crop = Robolectric.buildActivity(CropActivityTwo.class, cropIntent).setup().get();
        crop.findViewById(R.id.done).performClick();
        // Crop's done starts DrawActivity, and its done returns the drawing to the editor as
        // DrawActivity.editedBitmap.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        draw.findViewById(R.id.done).performClick();

        List<View> added = layers(poster, StickerView.class);
        assertEquals(1, added.size());
        Bitmap sticker = shown((ImageView) ((StickerView) added.get(0)).getChildAt(1));
        assertSame(DrawActivity.editedBitmap, sticker);
        // The sticker's centre stays red after crop and draw.
        assertEquals(Color.RED, sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }

    @Test
    public void backgroundIsChangedToTheCroppedPick() throws Exception {
        PosterActivity poster = blankPoster();
        poster.findViewById(R.id.btn_background).performClick();
        ShadowActivity.IntentForResult request = shadowOf(poster).getNextStartedActivityForResult();
        SelectOtherBGActivity select = Robolectric.buildActivity(SelectOtherBGActivity.class, request.intent).setup().get();
        select.findViewById(R.id.btn_color).performClick();
        // btn_color opens a dialog of swatches, and the third cv_image is picked.
        Loop.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v.getId() == R.id.cv_image).get(2).performClick();
        Intent cropIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        CropActivityTwo crop = Robolectric.buildActivity(CropActivityTwo.class, cropIntent).setup().get();
        // image3 selects the crop ratio that the size check below shows to be 9:16.
        crop.findViewById(R.id.image3).performClick();
        crop.findViewById(R.id.done).performClick();
        // Results go back in order, from crop to selector to editor, with no data; the bitmap
        // travels in CropActivityTwo.sharedBitmap.
        shadowOf(select).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
        shadowOf(poster).receiveResult(request.intent, shadowOf(select).getResultCode(), null);

        Bitmap shown = shown(poster.findViewById(R.id.poster_bg));
        assertSame(CropActivityTwo.sharedBitmap, shown);
        // The chosen swatch's color fills the cropped background from its first pixel.
        assertEquals(Color.parseColor("#F44336"), shown.getPixel(0, 0));
        // The 9:16 crop keeps its shape: the square's full height, less wide.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View area = poster.findViewById(R.id.poster_area);
        int size = poster.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen, 1080 * 9 / 16 = 607.5 rounds to 608, giving 608x1080.
        assertEquals(Math.round(size * 9 / 16f) + "x" + size, area.getWidth() + "x" + area.getHeight());
    }

    @Test
    public void savedPosterIsListedSharedAndDeleted() throws Exception {
        PosterActivity poster = blankPoster();
        poster.findViewById(R.id.btn_save).performClick();
        // Save starts SaveAndShareActivity with way set to Poster and the saved file's path in
        // uri.
        Intent saved = shadowOf(poster).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals("Poster", saved.getStringExtra("way"));
        File file = new File(saved.getStringExtra("uri"));
        assertEquals(new File(dcim, "Birthday Invitation Card Maker"), file.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        // The PNG keeps the green background at (5, 5).
        assertEquals(Color.GREEN, png.getPixel(5, 5));

        MyCoverActivity covers = Robolectric.buildActivity(MyCoverActivity.class).setup().get();
        GridView grid = covers.findViewById(R.id.PhoneImageGrid);
        // The saved poster is the only entry in the covers grid.
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        SaveAndShareActivity share = Robolectric.buildActivity(SaveAndShareActivity.class,
                shadowOf(covers).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.iv_more).performClick();
        // The more button shares through a chooser whose inner intent streams the saved file.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Grid cells exist only after layout, so the test waits for the one cell before tapping
        // its delete icon.
        Loop.until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.deleteIV).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Confirming with Yes deletes the file and empties the grid.
        assertFalse(file.exists());
        assertEquals(0, grid.getCount());
    }
}
