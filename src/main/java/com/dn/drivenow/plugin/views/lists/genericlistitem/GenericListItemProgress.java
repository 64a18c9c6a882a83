/*
 * Stands for a loading-indicator row. It maps to the progress bar layout, cannot be selected and
 * carries no event. Its holder is generic over subclasses of the item and binds nothing, since the
 * layout takes no data.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;

import com.dn.drivenow.R;

public class GenericListItemProgress implements GenericListItem {

    @SuppressWarnings("squid:S1244")
    public static class ViewHolder<T extends GenericListItemProgress> extends GenericListItemAdapter.ViewHolder<T> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(T item, int position) {
            // nothing to do
        }
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_progress_bar;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }
}
