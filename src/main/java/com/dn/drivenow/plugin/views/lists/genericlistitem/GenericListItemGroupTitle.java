/*
 * A non-selectable header row that labels a group of list items with a single title. The
 * ViewHolder shows the title, or collapses the TextView when there is nothing to show.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;

import org.apache.commons.lang3.StringUtils;

public class GenericListItemGroupTitle implements GenericListItem {
    public final String title;

    public GenericListItemGroupTitle(String title) {
        this.title = title;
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
        return R.layout.list_item_group_title;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemGroupTitle> {

        @BindView(R.id.title) public TextView titleView;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(GenericListItemGroupTitle item, int position) {
            // A null or whitespace-only title sets the view to GONE, so it takes no space. For
            // example, a title of three spaces collapses the header.
            titleView.setVisibility(StringUtils.isBlank(item.title) ? View.GONE : View.VISIBLE);
            titleView.setText(item.title);
        }
    }
}
