package com.jallero.badyinvitation;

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

/**
 * All OnStickerOperationListener callbacks here do nothing.
 */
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
        // stickerView must be assigned first, since addTextSticker adds the sticker to it.
        addTextSticker();

        stickerView.a(this);


        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    void addTextSticker() {
        TextSticker textSticker = new TextSticker(this);
        textSticker.a("Welcome to poaster maker \n Develop By Alex Doe");
        textSticker.a(40f);
        textSticker.a(-1);
        textSticker.b();

        Log.e("Rect text", "=====" + textSticker.k().toString());
        Matrix m = new Matrix();

        // On a fresh identity matrix this gives a pure translation: 0 in x, 500 in y.
        m.postTranslate(0, 500);
        textSticker.a(m);
        stickerView.d(textSticker);
    }

    @Override
    public void a(Sticker sticker) {

    }

    @Override
    public void b(Sticker sticker) {

    }

    @Override
    public void c(Sticker sticker) {

    }

    @Override
    public void d(Sticker sticker) {

    }

    @Override
    public void e(Sticker sticker) {

    }

    @Override
    public void f(Sticker sticker) {

    }

    @Override
    public void g(Sticker sticker) {

    }

    @Override
    public void h(Sticker sticker) {

    }
}
