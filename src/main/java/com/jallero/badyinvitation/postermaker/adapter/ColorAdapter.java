/*
 * Lists colour swatches built from an array of colour strings and reports the tapped one to the
 * hosting screen. Each swatch is made with Color.parseColor, which throws on a string it cannot
 * parse. screenType chooses the host activity, and the click handler casts the context to it, so
 * the context must be the matching activity.
 */
package com.jallero.badyinvitation.postermaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallero.badyinvitation.postermaker.newClass.SelectBGActivity;
import com.jallero.badyinvitation.postermaker.newClass.SelectOtherBGActivity;
import com.jallero.bdayinvitation.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    String[] colors;
    private Context context;
    int screenType;
    public ColorAdapter(String[] colors, Context context, int screenType) {
        this.colors = colors;
        this.context = context;
        this.screenType = screenType;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_poster, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        // Sets each swatch image to 300 pixels wide, overriding the width given in the layout.
        holder.image.getLayoutParams().width = 300;
        holder.image.setBackgroundColor(Color.parseColor(colors[position]));
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // screenType 1 receives both the parsed colour and its index; any other screen
                // receives only the index. In both cases the colour dialog is dismissed before the
                // choice is applied.
                if (screenType==1){
                    SelectBGActivity selectBGActivity = (SelectBGActivity) context;
                    selectBGActivity.dismissColorDialog();
                    selectBGActivity.setColorAndIndex(Color.parseColor(colors[position]),position);
                }else {
                    SelectOtherBGActivity selectOtherBGActivity = (SelectOtherBGActivity) context;
                    selectOtherBGActivity.dismissColorDialog();
                    selectOtherBGActivity.setColorIndex(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only recycled for
     * the same position; getItemId likewise returns the position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView image, rateUsImage;


        public ColorViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            rateUsImage = (ImageView) itemView.findViewById(R.id.iv_rate_us);
            cardView = itemView.findViewById(R.id.cv_image);
        }
    }
}
