package com.jallero.badyinvitation.logic.textmodule;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jallero.badyinvitation.logic.demo.view.LayerView;
import com.jallero.badyinvitation.model.Text_info;

import java.io.File;

/**
 * A text layer of the poster: child 0 is the LayerView outline, child 1 its background (colour or
 * tile), child 2 the AutoResizeTextView with the text. It moves by drag only while editable; a tap
 * then clicks it, and the editor's click listener opens it for editing.
 */
public class TextItemView extends LayerView {

    private Text_info textInfo;

    public TextItemView(Context context, Text_info info) {
        super(context);
        // Child 1 is the background. It is added before the text so it is drawn beneath it.
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        AutoResizeTextView text = new AutoResizeTextView(context);
        text.setGravity(Gravity.CENTER_VERTICAL);
        // 100 sp is the largest size; the view shrinks the text from there to fit.
        text.setTextSize(100);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setTextInfo(info);
    }

    public Text_info getTextInfo() {
        return textInfo;
    }

    /**
     * Shows the state: text, font file, colour, alpha (0..100) and shadow, over the background
     * colour or else the tile named by bgDrawable, at the background alpha (0..255).
     */
    public void setTextInfo(Text_info info) {
        textInfo = info;
        // The child indexes follow the order of the constructor's addView calls.
        AutoResizeTextView text = (AutoResizeTextView) getChildAt(2);
        text.setText(info.getText());
        text.setTypeface(font(info.getFont_family()));
        text.setTextColor(Color.parseColor(info.getText_color()));
        text.setAlpha(info.getText_alpha() / 100f);
        text.setShadowLayer(info.getShadow_prog(), 0, 0, info.getShadow_color());
        View background = getChildAt(1);
        // A colour of 0 means no colour. A colour set takes the place of a tile.
        if (info.getBgColor() != 0) {
            background.setBackgroundColor(info.getBgColor());
        } else if (!info.getBgDrawable().equals("0")) {
            BitmapDrawable tile = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier(info.getBgDrawable(), "drawable", getContext().getPackageName())));
            tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            background.setBackground(tile);
        } else {
            background.setBackground(null);
        }
        // The alpha applies to whichever background was set.
        background.setAlpha(info.getBgAlpha() / 255f);
    }

    /**
     * The font file at that path; without one, or with one that can't be read (a failed download
     * leaves an empty file), the default typeface.
     */
    private Typeface font(String path) {
        File file = new File(path);
        try {
            return file.isFile() ? Typeface.createFromFile(file) : Typeface.DEFAULT;
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /** Drags as a LayerView; a release within the touch slop of the press is a tap and clicks it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // handled is false while the layer is not editable, so it is never clicked then. Only UP
        // clicks; CANCEL does not.
        if (handled && event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop) {
            performClick();
        }
        return handled;
    }
}
