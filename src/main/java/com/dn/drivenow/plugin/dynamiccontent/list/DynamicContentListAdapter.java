/*
 * Creates row holders for a dynamic-content list. The view type it receives is itself a layout
 * resource id, so the adapter inflates that layout and picks the holder class that matches it.
 */
package com.dn.drivenow.plugin.dynamiccontent.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemText;

import org.apache.commons.lang3.NotImplementedException;

public class DynamicContentListAdapter extends GenericListItemAdapter {

    @Override
    public ViewHolder<? extends GenericListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the caller; parent is passed
        // only so the row's layout parameters are resolved against it.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        switch (viewType) {
            // The autolinked-text and plain-text layouts share the same text holder, so these rows
            // differ only in the layout inflated.
            case R.layout.list_item_content_autolinked_text:
                return new GenericListItemText.ViewHolder<>(rootView);
            case R.layout.list_item_content_header:
                return new DynamicContentListItemHeader.ViewHolder<>(rootView);
            case R.layout.list_item_content_switch:
                return new DynamicContentListItemSwitch.ViewHolder<>(rootView);
            case R.layout.list_item_content_text:
                return new GenericListItemText.ViewHolder<>(rootView);
            default:
                // Any layout id without a case here throws, so a new row layout needs its own
                // case.
                throw new NotImplementedException("No ViewHolderItem found for layout");
        }
    }
}
