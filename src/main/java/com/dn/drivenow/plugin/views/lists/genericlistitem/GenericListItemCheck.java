/*
 * Defines a list row that cannot be selected and shows an icon beside text in a given color. The
 * item only stores a string and two resource ids. Its holder resolves them when bound: it sets the
 * icon resource directly and turns the color id into a color value through the application's
 * resource factory.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;

public class GenericListItemCheck implements GenericListItem {

    public final String text;
    public final int iconResourceId;
    public final int textColorResourceId;

    public GenericListItemCheck(String text, int iconResourceId, int textColorResourceId) {
        this.text = text;
        this.iconResourceId = iconResourceId;
        this.textColorResourceId = textColorResourceId;
    }

    public int getIconResourceId() {
        return this.iconResourceId;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColorResourceId() {
        return textColorResourceId;
    }

    @Override
    public Object getSelectionEvent() {
        // There is no event to report, which matches isSelectionEnabled returning false.
        return null;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_check;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    /**
     * The holder is generic over subclasses of the item, so it can bind any item that extends this
     * one, using only the getters declared here.
     */
    public static class ViewHolder<T extends GenericListItemCheck> extends GenericListItemAdapter.ViewHolder<T> {
        @BindView(R.id.imageView)
        public ImageView imageView;

        @BindView(R.id.textView)
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(T listItem, int position) {
            imageView.setImageResource(listItem.getIconResourceId());
            textView.setText(listItem.getText());
            // The stored value is a resource id, not a color, so it must be resolved before
            // setTextColor; passing the raw id would be read as an arbitrary color.
            textView.setTextColor(DnApplication.getResourceFactory().getColor(listItem.getTextColorResourceId()));
        }
    }
}
