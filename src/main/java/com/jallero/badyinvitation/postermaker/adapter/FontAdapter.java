/*
 * Lists font files as rows, each drawn in its own typeface, and forwards taps to an
 * OnFontClickListener. The constructor copies the given paths into the adapter's own list, so
 * later changes to the caller's list are not seen here. A tap sets ActivityUtils.fontSelected
 * before calling the listener with the row's current position.
 */
package com.jallero.badyinvitation.postermaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallero.badyinvitation.postermaker.main.ActivityUtils;
import com.jallero.bdayinvitation.R;

import java.io.IOException;
import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    private ArrayList<String> fontPaths = new ArrayList<>();
    private Context context;
    private OnFontClickListener listener;

    public FontAdapter(ArrayList<String> PathofImg, Context context, OnFontClickListener listener) {
        for (String path : PathofImg) {
            addFont(path);
        }
        this.context = context;
        this.listener = listener;
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontStyle;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontStyle = (TextView) itemView.findViewById(R.id.font_style);
        }
    }

    void addFont(String PathofImg) {
        fontPaths.add(PathofImg);
    }

    public Object getItem(int position) {
        return fontPaths.get(position);
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_rv, parent, false);

        final FontViewHolder holder = new FontViewHolder(view);
        // The listener is attached once per holder and reads getAdapterPosition at tap time, so it
        // stays correct after the holder is rebound to another row. An IOException from the
        // listener is printed and not passed on.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.fontSelected=true;
                try {
                    listener.onClick(v, holder.getAdapterPosition());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        // Typeface.createFromFile runs on every bind, including when a recycled row is rebound, so
        // the font file is read again each time its row is bound.
        Typeface typeface = Typeface.createFromFile(fontPaths.get(position));
        holder.fontStyle.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }
}
