/*
 * Describes a list row that shows one line of header text. The item holds the text and names its
 * row layout, and its nested holder writes that text into the bound TextView each time a row is
 * bound. Header rows cannot be selected and yield no selection event.
 */
package com.dn.drivenow.plugin.dynamiccontent.list;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;

public class DynamicContentListItemHeader implements GenericListItem {

    public final String text;


    public DynamicContentListItemHeader(String text) {
        this.text = text;
    }


    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_content_header;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }


    /**
     * The bound on T lets subclasses of the header item reuse this holder.
     */
    public static class ViewHolder<T extends DynamicContentListItemHeader> extends GenericListItemAdapter.ViewHolder<T> {

        @BindView(R.id.list_item_text_header)
        public TextView textView;


        public ViewHolder(View rootView) {
            super(rootView);
        }


        @Override
        public void onBindViewHolder(T item, int position) {
            // Rewritten on every bind because a holder can be reused for another header item.
            textView.setText(item.text);
        }
    }
}
