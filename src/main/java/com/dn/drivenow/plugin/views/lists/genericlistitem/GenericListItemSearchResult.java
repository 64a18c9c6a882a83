/*
 * Models one row of a place search list: a title, an address shown as the description, the query
 * that was typed, and a Type that picks one of three icons. Binding sets the title and address,
 * highlights the query inside the address, and loads the icon for the type. Rows are always
 * selectable but hand out no selection event.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.util.ViewUtils;

public class GenericListItemSearchResult implements GenericListItem {

    /**
     * Used only to choose the icon; each value maps to its own drawable in getSearchResultIconId.
     */
    public enum Type {
        SEARCH,
        RECENT,
        FAVORITE
    }

    public static class ViewHolder extends GenericListItemAdapter.ViewHolder<GenericListItemSearchResult> {
        @BindView(R.id.searchResultIcon)
        public ImageView searchResultIcon;
        @BindView(R.id.searchResultTitle)
        public TextView searchResultTitle;
        @BindView(R.id.searchResultDescription)
        public TextView searchResultDescription;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * A null type throws NullPointerException at the switch rather than reaching the fallback
         * icon.
         */
        public final int getSearchResultIconId(Type type) {
            switch (type) {
                case RECENT:
                    return R.drawable.ic_fastlane_plan_trip_search_recent;
                case SEARCH:
                    return R.drawable.ic_fastlane_plan_trip_search_result;
                case FAVORITE:
                    return R.drawable.ic_fastlane_plan_trip_search_favorites;
            }

            // Should not be possible - keep compiler happy!
            return R.drawable.ic_fastlane_plan_trip_search_result;
        }

        @Override
        public void onBindViewHolder(GenericListItemSearchResult searchResultItem, int position) {
            searchResultTitle.setText(searchResultItem.title);
            searchResultDescription.setText(searchResultItem.address);

            // Runs after setText, so the highlight acts on the address just set rather than on the
            // previous text.
            ViewUtils.highlightTextWithSubstring(searchResultDescription, searchResultItem.query);

            searchResultIcon.setImageDrawable(
                    DnApplication.getResourceFactory().
                            getDrawable(getSearchResultIconId(searchResultItem.type)));
        }
    }

    public final String title;
    public final String address;
    public final Type type;
    public final String query;

    public GenericListItemSearchResult(String title, String address, Type type, String query) {
        this.title = title;
        this.address = address;
        this.type = type;
        this.query = query;
    }

    public String getAddress() {
        return address;
    }

    public Type getType() {
        return type;
    }

    @Override
    public int getViewTypeResId() {
        return R.layout.list_item_search_result;
    }

    @Override
    public boolean isSelectionEnabled() {
        // Selectable for every Type, including RECENT.
        return true;
    }

    @Override
    public Object getSelectionEvent() {
        return null;
    }
}
