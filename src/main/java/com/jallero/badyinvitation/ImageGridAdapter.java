/*
 * Shows image files in a grid, one thumbnail per path, each with a delete button. getView(...)
 * reuses row views through a ViewHolder stored as the view's tag, loads the file with Glide and
 * attaches a delete handler that opens a confirm dialog. Confirming deletes the file, drops the
 * path from the shared list and refreshes the grid, and tells MyCoverActivity to show its empty
 * message once the list is empty.
 */
package com.jallero.badyinvitation;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallero.bdayinvitation.R;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<String> paths;
    Context context;
    RelativeLayout.LayoutParams relativeParams;
    LinearLayout.LayoutParams linearParams;

    public ImageGridAdapter(Context context, ArrayList<String> imagePaths) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.paths = imagePaths;
        this.context = context;
        // Sizes are scaled from a 1080x1920 layout: on a 720x1280 screen the thumbnail is 720 ×
        // 465 / 1080 = 310 by 1280 × 585 / 1920 = 390 pixels. These two objects are shared by
        // every row.
        relativeParams = LayoutUtils.createRelativeLayoutParams(context, 465, 585);
        linearParams = LayoutUtils.createLinearLayoutParams(context, 80, 80);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mycover_row, null);

            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.thumbnailIV);

            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.deleteIV);

            holder.thumbLayout = (RelativeLayout) convertView.findViewById(R.id.thumbLay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(paths.get(position)).into(holder.thumbnail);

        // Set again on every bind, so a recycled row's button deletes the position that row now
        // shows.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                dialog.setContentView(R.layout.deletealert_dialog);
                dialog.setCancelable(true);

                TextView headTV = (TextView) dialog.findViewById(R.id.header_text);
                headTV.setTypeface(LayoutUtils.getTypeface(context));

                TextView descrption = (TextView) dialog.findViewById(R.id.msg);
                descrption.setTypeface(LayoutUtils.getTypeface(context));

                ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
                ImageView no = (ImageView) dialog.findViewById(R.id.no);

                yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        File file = new File(paths.get(position));

                        // When the file is already gone, nothing is removed and the dialog just
                        // closes.
                        if (file.exists()) {
                            file.delete();

                            // paths is the list given to the constructor; MyCoverActivity passes
                            // its own imagePaths, so this removal also changes what that
                            // activity's item clicks read.
                            paths.remove(position);
                            notifyDataSetChanged();
                            // The cast requires the adapter's context to be a MyCoverActivity.
                            if (paths.size() == 0) {
                                ((MyCoverActivity) context).showEmptyMessage();
                            }

                        }
                        dialog.dismiss();
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // One params object, 270x90 on the 1080x1920 base and centred in its parent, is
                // given to both buttons.
                RelativeLayout.LayoutParams alertParams = LayoutUtils.createRelativeLayoutParams(context, 270, 90);
                alertParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                yes.setLayoutParams(alertParams);
                no.setLayoutParams(alertParams);

                dialog.show();
            }
        });

        holder.deleteButton.setLayoutParams(linearParams);
        holder.thumbnail.setLayoutParams(relativeParams);
        return convertView;
    }

    class ViewHolder {
        ImageView thumbnail;
        ImageView deleteButton;
        RelativeLayout thumbLayout;
    }
}
