/*
 * Lists the poster's layer views in a draggable list so they can be reordered, previewed and
 * locked. Each item pairs a long id, which getUniqueItemId gives to the drag library, with the
 * live layer view. Binding builds a preview from that view: a cropped snapshot for a StickerView,
 * or the text and its background for a TextItemView. If anything fails while building the preview,
 * a transparent image is shown instead. The lock button then flips the layer's editable flag
 * through setEditable and swaps the icon to match.
 */
package com.jallero.badyinvitation.postermaker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallero.badyinvitation.logic.demo.view.StickerView;
import com.jallero.badyinvitation.logic.textmodule.AutoResizeTextView;
import com.jallero.badyinvitation.logic.textmodule.TextItemView;
import com.jallero.badyinvitation.postermaker.utility.BitmapUtils;
import com.jallero.bdayinvitation.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class DragListAdapter extends DragItemAdapter<Pair<Long, View>, DragListAdapter.DragViewHolder> {
    private int itemLayout, grabHandleId;
    Activity activity;
    private boolean dragOnLongPress;

    /**
     * itemLayoutId is inflated for every row; grabHandle and dragOnLongPress are kept so that each
     * holder can pass them to the drag library.
     */
    public DragListAdapter(Activity activity,ArrayList<Pair<Long, View>> list, int itemLayoutId, int grabHandle, boolean dragOnLongPress) {
        itemLayout = itemLayoutId;
        grabHandleId = grabHandle;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        setItemList(list);
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);

        return new DragViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DragViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final View content;
        // The pair's first is the id and its second is the layer view.
        content = mItemList.get(position).second;


        try {
            if (content instanceof StickerView) {
                // Child 1 of a StickerView is taken as its ImageView; if it is not an ImageView,
                // the cast further down throws and the catch takes over.
                View imageView2 = ((StickerView) content).getChildAt(1);

                // This throws when the view has not been laid out yet and has zero width or
                // height. The catch below then shows an empty preview.
                Bitmap bitmap = Bitmap.createBitmap(imageView2.getWidth(), imageView2.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                imageView2.draw(c);

                // The image matrix records how the drawable is scaled inside the view; scaleX and
                // scaleY turn the drawable's intrinsic size into on-screen pixels.
                float[] f = new float[9];
                ((ImageView) imageView2).getImageMatrix().getValues(f);

// Extract the scale values using the constants (if aspect ratio maintained, scaleX == scaleY)
                final float scaleX = f[Matrix.MSCALE_X];
                final float scaleY = f[Matrix.MSCALE_Y];

// Get the drawable (could also get the bitmap behind the drawable and getWidth/getHeight)
                final Drawable d = ((ImageView) imageView2).getDrawable();
                final int origW = d.getIntrinsicWidth();
                final int origH = d.getIntrinsicHeight();

// Calculate the actual dimensions
                final int actW = Math.round(origW * scaleX);
                // Example: a 200 by 100 drawable at scale 1.5 gives 300 by 150, and in a 400 by
                // 300 snapshot the crop starts at x=50, y=75. If the scaled image is larger than
                // the view, the offsets go negative, Bitmap.createBitmap throws, and the catch
                // shows the transparent image.
                final int actH = Math.round(origH * scaleY);

                // Crop the drawn view to the centered, scaled image area
                Bitmap bitmap1 = Bitmap.createBitmap(bitmap,(bitmap.getWidth()-actW)/2,(bitmap.getHeight()-actH)/2,actW,actH);

                // The mirroring comes from the source view, and the pair is stored as the image's
                // tag. The text is set to a space so a reused row does not keep text from a text
                // layer.
                holder.image.setImageBitmap(bitmap1);
                holder.image.setRotationY(imageView2.getRotationY());
                holder.image.setTag(mItemList.get(position));
                holder.image.setAlpha(1f);
                holder.autoFitText.setText(" ");
            }


            // Child 2 of a TextItemView is read as the AutoResizeTextView that holds the layer's
            // text, typeface and colours.
            if (content instanceof TextItemView) {

                holder.autoFitText.setText(((AutoResizeTextView) ((TextItemView) content).getChildAt(2)).getText());
                holder.autoFitText.setTypeface(((AutoResizeTextView) ((TextItemView) content).getChildAt(2)).getTypeface());

                holder.autoFitText.setTextColor(((AutoResizeTextView) ((TextItemView) content).getChildAt(2)).getTextColors());
                holder.autoFitText.setTextSize(400f);
                holder.autoFitText.setGravity(Gravity.CENTER);
                holder.autoFitText.setMinTextSize(10f);


                // A colour other than transparent takes priority over a background drawable; a
                // transparent one falls through to the drawable check.
                if (((TextItemView) content).getTextInfo().getBgColor() != Color.TRANSPARENT) {

                    // Fills a 150 by 150 bitmap with the background colour. bgAlpha is on a 0 to
                    // 255 scale and is divided by 255 to get the view alpha, so 128 gives about
                    // 0.5.
                    Bitmap image1 = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
                    Canvas comboImage = new Canvas(image1);
                    comboImage.drawColor(((TextItemView) content).getTextInfo().getBgColor());

                    holder.image.setImageBitmap(image1);
                    holder.image.setAlpha((float) ((TextItemView) content).getTextInfo().getBgAlpha() / 255);

                } else {
                    // A bgDrawable of "0" is treated as no background and shows the transparent
                    // resource at full opacity. Any other value is looked up as a drawable name in
                    // this package and decoded at 150 by 150.
                    if (((TextItemView) content).getTextInfo().getBgDrawable().equals("0")) {

                        holder.image.setAlpha(1f);
                        holder.image.setImageResource(R.drawable.trans);
                    } else {
                        int resId = activity.getResources().getIdentifier(((TextItemView) content).getTextInfo().getBgDrawable(), "drawable", activity.getPackageName());
                        Bitmap bitmap1 = BitmapUtils.decodeResource(activity, resId, 150, 150);

                        holder.image.setImageBitmap(bitmap1);
                        holder.image.setAlpha((float) ((TextItemView) content).getTextInfo().getBgAlpha() / 255);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above leaves this row with the transparent image; text already set
            // before the failure stays in place.
            holder.image.setImageResource(R.drawable.trans);
        }


        // The lock icon follows editable: unlocked when the layer can be edited, locked when it
        // cannot. This runs outside the try, so the icon is set even when the preview failed.
        if (content instanceof StickerView) {
            if (((StickerView) content).editable) {
                holder.lockImage.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockImage.setImageResource(R.drawable.ic_lock);
            }
        }

        if (content instanceof TextItemView) {
            if (((TextItemView) content).editable) {
                holder.lockImage.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockImage.setImageResource(R.drawable.ic_lock);
            }
        }
        holder.lockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // editable is read at tap time, so repeated taps alternate. The value returned by
                // setEditable is stored back into editable, and the icon is switched to match.
                if (content instanceof StickerView) {
                    if (((StickerView) content).editable) {
                        ((StickerView) content).editable = ((StickerView) content).setEditable(false);
                        holder.lockImage.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((StickerView) content).editable = ((StickerView) content).setEditable(true);
                        holder.lockImage.setImageResource(R.drawable.ic_unlock);
                    }
                }
                if (content instanceof TextItemView) {
                    if (((TextItemView) content).editable) {
                        ((TextItemView) content).editable = ((TextItemView) content).setEditable(false);
                        holder.lockImage.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((TextItemView) content).editable = ((TextItemView) content).setEditable(true);
                        holder.lockImage.setImageResource(R.drawable.ic_unlock);
                    }
                }
            }
        });

    }

    @Override
    public long getUniqueItemId(int position) {
        // The id comes from the pair rather than the position, so it stays with its layer when
        // rows are dragged to new places.
        return mItemList.get(position).first;
    }

    class DragViewHolder extends DragItemAdapter.ViewHolder {
        TextView textView;
        ImageView image;
        ImageView lockImage;
        AutoResizeTextView autoFitText;

        DragViewHolder(final View itemView) {
            // grabHandleId and dragOnLongPress are read from the adapter's fields, which the
            // constructor sets before any holder can be created.
            super(itemView, grabHandleId, dragOnLongPress);
            textView = (TextView) itemView.findViewById(R.id.text);
            image =  itemView.findViewById(R.id.image1);
            lockImage =  itemView.findViewById(R.id.img_lock);
            autoFitText = itemView.findViewById(R.id.auto_fit_edit_text);
        }

        @Override
        public void onItemClicked(View clickedView) {

        }

        @Override
        public boolean onItemLongClicked(View clickedView) {
            // Returning true marks the long click as handled.
            return true;
        }
    }
}
