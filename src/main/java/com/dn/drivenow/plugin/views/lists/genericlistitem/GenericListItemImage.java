/*
 * A list row showing one image, taken either from a drawable resource or from a remote URL loaded
 * with Picasso. Instances are made only through Builder, because the constructor is private. The
 * ViewHolder chooses the image source on each bind. The row is not selectable and has no selection
 * event.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.squareup.picasso.Picasso;

public class GenericListItemImage implements GenericListItem {
    public final int imageResourceId;
    public final String imageUrl;
    public final int placeholderResourceId;

    public static Builder builder() {
        return new Builder();
    }

    private GenericListItemImage(int imageResourceId, String imageUrl, int placeholderResourceId) {
        this.imageResourceId = imageResourceId;
        this.imageUrl = imageUrl;
        this.placeholderResourceId = placeholderResourceId;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_content_image;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemImage> {

        @BindView(R.id.image_view) public ImageView imageView;

        /**
         * Captured once in the constructor for use by Picasso.with.
         */
        public Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }

        @Override
        public void onBindViewHolder(GenericListItemImage item, int position) {
            // A null URL means the drawable resource is shown directly and Picasso is not used.
            if (item.imageUrl == null) {
                imageView.setImageResource(item.imageResourceId);
                return;
            }

            // The same resource is used as the placeholder while loading and as the image shown
            // when the load fails.
            Picasso
                    .with(context)
                    .load(item.imageUrl)
                    .placeholder(item.placeholderResourceId)
                    .error(item.placeholderResourceId)
                    .into(imageView);
        }
    }

    public static class Builder {
        /**
         * Set through this public field directly, because the builder has no chained method for
         * it. It defaults to 0.
         */
        public int imageResourceId;
        public String imageUrl;
        public int placeholderResourceId;

        /**
         * Unset fields keep Java defaults, which are resource ids of 0 and a null URL. With a null
         * URL the holder shows imageResourceId.
         */
        public GenericListItemImage build() {
            return new GenericListItemImage(imageResourceId, imageUrl, placeholderResourceId);
        }

        /**
         * URL of the image loaded for this item.
         */
        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * ResourceId of a placeholder image which is shown until the actual
         * image is loaded or if an error occurs.
         */
        public Builder placeholderResourceId(int placeholderResourceId) {
            this.placeholderResourceId = placeholderResourceId;
            return this;
        }
    }
}
