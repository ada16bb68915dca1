/*
 * Shows background thumbnails in a RecyclerView and hands the chosen full image URL back to the
 * hosting screen. The constructor fixes the layout (pager, horizontal or vertical) and a
 * sourceType that picks which activity receives the choice. The click handler casts the stored
 * context to that activity, so the context must be the matching one. Each bind loads the thumbnail
 * with Glide and sets a click handler that checks the lock icon's visibility to choose between a
 * direct preview and the locked path.
 */
package com.jallero.badyinvitation.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallero.badyinvitation.model.BackgroundImage;
import com.jallero.badyinvitation.postermaker.newClass.SelectBGActivity;
import com.jallero.badyinvitation.postermaker.newClass.SelectOtherBGActivity;
import com.jallero.bdayinvitation.R;

import java.util.ArrayList;

public class BackgroundListAdapter extends RecyclerView.Adapter<BackgroundListAdapter.BackgroundViewHolder> {

    private boolean horizontal;
    private ArrayList<BackgroundImage> images;
    private boolean pager;

     Context context;
    int sourceType;

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Pager takes priority over horizontal: when pager is true the horizontal flag is ignored
        // and adapter_pager is inflated.
        if (pager){
            return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pager, parent, false));

        } else {
            if (horizontal) {
                return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter, parent, false));
            } else {
                return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical, parent, false));
            }
        }

    }

    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, final int position) {
        // thumbnail(0.1f) shows a copy at a tenth of the size first, then the full thumbnail
        // replaces it, center-cropped and cross-faded.
        Glide.with(context).load(images.get(position).getThumb_url()).thumbnail(0.1f).centerCrop().crossFade().into(holder.image);

        // Holders are reused, so the lock icon is reset on every bind; the click handler below
        // reads this visibility at tap time.
        holder.lockIcon.setVisibility(View.GONE);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // sourceType 1 goes to SelectBGActivity and any other value goes to
                // SelectOtherBGActivity. A context of the other type fails the cast with a
                // ClassCastException when the item is tapped.
                if (sourceType==1){
                    SelectBGActivity activity = (SelectBGActivity) context;

                    // GONE loads the full image_url straight into the preview; any other
                    // visibility sends it through showRewardOrLoad.
                    if (holder.lockIcon.getVisibility()==View.GONE){
                        activity.loadPreviewFromUrl(images.get(position).getImage_url());
                    }else {
                        activity.showRewardOrLoad(images.get(position).getImage_url());
                    }
                }else {

                    SelectOtherBGActivity bgActivity = (SelectOtherBGActivity) context;
                    // Same rule as above, but the non-GONE case calls loadLockedImage instead.
                    if (holder.lockIcon.getVisibility()==View.GONE){
                        bgActivity.loadPreviewFromUrl(images.get(position).getImage_url());
                    }else {
                        bgActivity.loadLockedImage(images.get(position).getImage_url());
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView nameText;
        public TextView ratingText;
        ImageView lockIcon;

        public BackgroundViewHolder(View itemView) {
            super(itemView);

            // A click on the whole row only logs the image URL; the selecting is done by the image
            // view's own listener set in onBindViewHolder.
            itemView.setOnClickListener(this);

            image = (ImageView) itemView.findViewById(R.id.imageView);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            nameText = (TextView) itemView.findViewById(R.id.nameTextView);
            ratingText = (TextView) itemView.findViewById(R.id.ratingTextView);
        }

        @Override
        public void onClick(View v) {
            Log.d("backgroundImages", images.get(getAdapterPosition()).getImage_url());
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public BackgroundListAdapter(Context context,boolean horizontal, boolean  pager, ArrayList<BackgroundImage> images,int sourceType) {
        this.horizontal = horizontal;
        this.images = images;
        this.pager = pager;
        this.context = context;

        this.sourceType = sourceType;
    }
}
