/*
 * A list row shown instead of favorites, carrying a title, a description and a Type value. The row
 * cannot be selected and supplies no selection event. Its ViewHolder copies both strings into the
 * two TextViews on each bind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.R;

public class GenericListItemFavoriteEmptyState implements GenericListItem {
    public final String title;
    public final String description;
    /**
     * Stored and exposed through getState, but the ViewHolder does not read it when rendering.
     */
    public final Type state;

    public Type getState() {
        return state;
    }

    public enum Type {NO_FAVORITES, NO_USER, ERROR}

    public GenericListItemFavoriteEmptyState(String title, String description, Type state) {
        this.title = title;
        this.description = description;
        this.state = state;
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
        return R.layout.list_item_favorite_empty_or_error;
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemFavoriteEmptyState> {

        @BindView(R.id.favorite_title) public TextView favoriteTitle;
        @BindView(R.id.favorite_description) public TextView favoriteDescription;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(GenericListItemFavoriteEmptyState item, int position) {
            favoriteTitle.setText(item.title);
            favoriteDescription.setText(item.description);
        }
    }
}
