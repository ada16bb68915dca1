/*
 * Shows a background image under a StickerView. On creation it adds one white text sticker moved
 * 500 units down, and registers this activity as the listener for sticker events.
 */
package com.jallero.badyinvitation;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jallero.bdayinvitation.R;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

public class MainActivity extends AppCompatActivity implements StickerView.OnStickerOperationListener {


    private StickerView stickerView;
    Button nextButton;
    ImageView backgroundImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        addTextSticker();

        // This activity receives each sticker event through the OnStickerOperationListener methods
        // below.
        stickerView.setOnStickerOperationListener(this);


        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    void addTextSticker() {
        TextSticker textSticker = new TextSticker(this);
        textSticker.setText("Welcome to poaster maker \n Develop By Alex Doe");
        textSticker.setMaxTextSize(40f);
        textSticker.setTextColor(Color.WHITE);
        textSticker.resizeText();

        // Logs the sticker's bounds at error level under the tag "Rect text".
        Log.e("Rect text", "=====" + textSticker.getRealBounds().toString());
        Matrix m = new Matrix();

        // postTranslate on a new identity matrix only shifts the sticker 500 units down, with no
        // scale or rotation.
        m.postTranslate(0, 500);
        textSticker.setMatrix(m);
        stickerView.addSticker(textSticker);
    }

    @Override
    public void onStickerAdded(Sticker sticker) {

    }

    @Override
    public void onStickerClicked(Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {

    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {

    }
}
