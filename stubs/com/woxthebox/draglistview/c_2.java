// Stand-in for the drag list library's item adapter (shortened name c_2): a RecyclerView adapter over
// a list, whose holders pass on clicks and long clicks. Drag reordering is not done.
package com.woxthebox.draglistview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class c_2<T, VH extends c_2.b_2> extends RecyclerView.Adapter<VH> {

    protected List<T> b;

    public void a(List<T> list) {
        b = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return b == null ? 0 : b.size();
    }

    @Override
    public long getItemId(int position) {
        return d(position);
    }

    /** The stable id of the item at position. */
    public abstract long d(int position);

    public abstract static class b_2 extends RecyclerView.ViewHolder {

        public b_2(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a(v);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return b(v);
                }
            });
        }

        /** Called when the item is clicked. */
        public void a(View clickedView) {
        }

        /** Called when the item is long clicked; true consumes it. */
        public boolean b(View clickedView) {
            return false;
        }
    }
}
