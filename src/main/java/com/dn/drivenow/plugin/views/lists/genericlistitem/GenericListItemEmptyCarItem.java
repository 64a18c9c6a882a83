/*
 * Defines a placeholder row shown in place of a car, carrying a title and a message. It cannot be
 * selected and posts no event, and its view type is the car placeholder layout. The holder copies
 * the two strings into its title and message views on each bind and leaves the image as the layout
 * defines it.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;

public class GenericListItemEmptyCarItem implements GenericListItem {

    public final String titleMessage;
    public final String subtitleMessage;

    public GenericListItemEmptyCarItem(String titleMessage, String subtitleMessage) {
        this.titleMessage = titleMessage;
        this.subtitleMessage = subtitleMessage;
    }

    public String getSubtitleMessage() {
        return this.subtitleMessage;
    }

    public String getTitleMessage() {
        return this.titleMessage;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_car_placeholder;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemEmptyCarItem> {

        @BindView(R.id.carImageView)
        public ImageView carImageView;

        @BindView(R.id.empty_title)
        public TextView emptyTitle;

        @BindView(R.id.empty_message)
        public TextView emptySubtitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Both texts are set on every bind, so a reused holder does not keep the previous item's
         * messages; a null message shows an empty view.
         */
        @Override
        public void onBindViewHolder(GenericListItemEmptyCarItem listItem, int position) {
            emptyTitle.setText(listItem.getTitleMessage());
            emptySubtitle.setText(listItem.getSubtitleMessage());
        }
    }
}
