// Stand-in for the drag list library's item adapter DragItemAdapter: a RecyclerView adapter over
// a list, whose holders pass on clicks and long clicks. Drag reordering is not done.
package com.woxthebox.draglistview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mItemList;

    public void setItemList(List<T> list) {
        mItemList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public long getItemId(int position) {
        return getUniqueItemId(position);
    }

    /** The stable id of the item at position. */
    public abstract long getUniqueItemId(int position);

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * handleResId and dragOnLongPress are ignored; the library starts a drag from the handle
         * or on long press.
         */
        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(v);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClicked(v);
                }
            });
        }

        /** Called when the item is clicked. */
        public void onItemClicked(View clickedView) {
        }

        /** Called when the item is long clicked; true consumes it. */
        public boolean onItemLongClicked(View clickedView) {
            return false;
        }
    }
}
