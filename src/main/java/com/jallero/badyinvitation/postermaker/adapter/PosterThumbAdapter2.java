/*
 * Shows poster thumbnails in a RecyclerView and opens the poster that is tapped. Each bind loads
 * getPost_thumb with Glide and sets a click that passes the poster id and category id to
 * PosterCateListActivity.startPosterActivity. The click handler casts the context to that
 * activity, so the context must be one. The list passed to the constructor is kept by reference,
 * not copied.
 */
package com.jallero.badyinvitation.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jallero.badyinvitation.model.PosterThumbList;
import com.jallero.badyinvitation.postermaker.main.PosterCateListActivity;
import com.jallero.bdayinvitation.R;

import java.util.ArrayList;

public class PosterThumbAdapter2 extends RecyclerView.Adapter<PosterThumbAdapter2.ThumbViewHolder> {

    Context context;

    /**
     * The only constructor replaces this empty list with its argument, so it serves only as the
     * field's initial value.
     */
    ArrayList<PosterThumbList> thumbs = new ArrayList<>();

    public PosterThumbAdapter2(Context context, ArrayList<PosterThumbList> thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pos_list, parent, false);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, final int position) {
        Glide.with(context).load(thumbs.get(position).getPost_thumb()).into(holder.image);
        // position is captured when the row is bound, so a tap uses the list entry that was at
        // that index when the row was last bound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((PosterCateListActivity)context).startPosterActivity(thumbs.get(position).getPost_id(),thumbs.get(position).getCat_id());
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
            image = itemView.findViewById(R.id.kenBurnsView);

        }
    }
}
