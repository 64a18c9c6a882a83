/*
 * Adds horizontal space around items in a RecyclerView. The first item gets edgeSpace on its left
 * and every other item gets interItemSpace. Only the last item gets edgeSpace on its right, and
 * there is never any top or bottom offset.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ReservationOptionsSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int edgeSpace;
    public int interItemSpace;

    public ReservationOptionsSpaceItemDecoration(final int edgeSpace, final int interItemSpace) {
        this.edgeSpace = edgeSpace;
        this.interItemSpace = interItemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? edgeSpace : interItemSpace;
        // A single item is both first and last, so it gets edgeSpace on both sides. For example,
        // edgeSpace 16 gives left 16 and right 16.
        outRect.right = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1
                ? edgeSpace : 0;
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
