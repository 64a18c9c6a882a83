/*
 * Puts the same spaceSize on all four sides of every item, so neighbours end up twice that apart.
 * For example, 8 gives 16 between items and 8 at the outer edges.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public final int spaceSize;

    public SpacesItemDecoration(int spaceSize) {
        this.spaceSize = spaceSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spaceSize;
        outRect.top = spaceSize;
        outRect.right = spaceSize;
        outRect.bottom = spaceSize;
    }
}
