/*
 * A selectable list row standing for one ImageAcquireMethod. When the row is selected,
 * getSelectionEvent supplies an ImageAcquireMethodSelectedEvent carrying that method. The
 * ViewHolder shows the title from a string resource id.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.ImageAcquireMethodSelectedEvent;
import com.dn.drivenow.util.ImageAcquireMethod;

/**
 * For selecting an ImageAcquireMethod.
 */
public class GenericListItemImageAcquire implements GenericListItem {

    public final ImageAcquireMethod method;
    public final int titleResId;

    public GenericListItemImageAcquire(ImageAcquireMethod method, int titleResId) {
        this.method = method;
        this.titleResId = titleResId;
    }

    @Override
    public Object getSelectionEvent() {
        // Builds a fresh event object on each call, carrying this row's method.
        return new ImageAcquireMethodSelectedEvent(method);
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.image_acquire_item;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemImageAcquire> {

        @BindView(R.id.title_text_view) public TextView titleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(GenericListItemImageAcquire imageAcquireItem, int position) {
            // Resolves the stored string resource id through the application's resource factory,
            // then sets the resulting text.
            titleTextView.setText(DnApplication.getResourceFactory().getString(imageAcquireItem.titleResId));
        }
    }
}
