/*
 * Adapter that shows each colour string of an array as a filled swatch. The colour is parsed again
 * on each getItem call, and getView draws through getItem.
 */
package com.jallero.badyinvitation.logic.textmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jallero.bdayinvitation.R;

/**
 * Shows "#rrggbb" colours as swatches; getItem gives the colour as an Integer.
 */
public class ColorAdapter extends BaseAdapter {

    private final Context context;
    private final String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // entry fails only when that item is asked for or drawn. A six-digit string such as
        // "#ff0000" gives full alpha, 0xFFFF0000.
        return Color.parseColor(colors[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused. The root of text_list_item must be an ImageView, or the cast
        // fails.
        ImageView swatch = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.text_list_item, parent, false));
        // Going through getItem means the swatch and the value a listener receives come from the
        // same parse.
        swatch.setImageDrawable(new ColorDrawable((Integer) getItem(position)));
        return swatch;
    }
}
