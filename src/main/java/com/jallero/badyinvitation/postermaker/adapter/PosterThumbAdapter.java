/*
 * RecyclerView adapter for one category's poster thumbnails. Glide loads each item's thumbnail URL
 * into its image. A tap parses that item's post id to an int and passes it, with the category id,
 * to the activity's loadPosterWithAd.
 */
package com.jallero.badyinvitation.postermaker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jallero.badyinvitation.model.PosterThumbList;
import com.jallero.badyinvitation.postermaker.main.BirthdayCardActivity;
import com.jallero.bdayinvitation.R;

import java.util.ArrayList;

/**
 * BirthdayCardActivity's poster thumbnails of one category; a tap loads that poster.
 */
public class PosterThumbAdapter extends RecyclerView.Adapter<PosterThumbAdapter.ThumbViewHolder> {

    /**
     * There is one category for the whole adapter, so every thumbnail reports the catId given at
     * construction.
     */
    int catId;
    ArrayList<PosterThumbList> thumbs;
    BirthdayCardActivity activity;

    public PosterThumbAdapter(int catId, ArrayList<PosterThumbList> thumbs, BirthdayCardActivity activity) {
        this.catId = catId;
        this.thumbs = thumbs;
        this.activity = activity;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_pos_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, final int position) {
        // Loading with the activity ties the Glide request to that activity's lifecycle.
        Glide.with(activity).load(thumbs.get(position).getPost_thumb()).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException when post_id is null or not a
                // decimal number.
                activity.loadPosterWithAd(Integer.parseInt(thumbs.get(position).getPost_id()), catId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            // The image is the view with id kenBurnsView in the item_pos_list layout.
            image = itemView.findViewById(R.id.kenBurnsView);
        }
    }
}
