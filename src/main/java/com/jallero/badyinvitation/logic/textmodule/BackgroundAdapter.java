/*
 * Adapter that shows an array of drawable resource ids as image thumbnails. A position is both the
 * array index and the item id.
 */
package com.jallero.badyinvitation.logic.textmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jallero.bdayinvitation.R;

/**
 * Shows the background tiles, given by drawable id, as thumbnails; getItem gives the id.
 */
public class BackgroundAdapter extends BaseAdapter {

    private final Context context;
    private final int[] drawableIds;

    public BackgroundAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The id comes back boxed as an Integer, which callers cast back.
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. The root of text_list_item must be an ImageView, or
        // the cast fails.
        ImageView thumb = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.text_list_item, parent, false));
        thumb.setImageResource(drawableIds[position]);
        return thumb;
    }
}
