/*
 * Defines a row that cannot be selected and shows a title and a subtitle, each hidden when it has
 * no content. For each string, the holder checks StringUtils.isBlank before setting it, so a null,
 * empty or whitespace-only value sets its view to GONE and the view takes no space.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;

import org.apache.commons.lang3.StringUtils;

public class GenericListItemDocumentInfo implements GenericListItem {

    public final String title;
    public final String subtitle;

    public GenericListItemDocumentInfo(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_document_info;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemDocumentInfo> {
        @BindView(R.id.title)
        public TextView titleView;

        @BindView(R.id.subtitle)
        public TextView subtitleView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(GenericListItemDocumentInfo listItem, int position) {
            // Visibility is set both ways on every bind because holders are reused; a title hidden
            // for one item would otherwise stay hidden for the next.
            titleView.setVisibility(StringUtils.isBlank(listItem.getTitle()) ? View.GONE : View.VISIBLE);
            titleView.setText(listItem.getTitle());
            subtitleView.setVisibility(StringUtils.isBlank(listItem.getSubtitle()) ? View.GONE : View.VISIBLE);
            // The text is set even when the view is hidden, so a blank subtitle still replaces the
            // text of an earlier item.
            subtitleView.setText(listItem.getSubtitle());
        }
    }
}
