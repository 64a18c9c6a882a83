/*
 * Extends a search result row with a place id. It can be built straight from a saved favorite,
 * whose title, address and place id fill the row.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import com.dn.drivenow.model.Favorite;

public class GenericListItemSearchDestination extends GenericListItemSearchResult {

    public String placeId;

    public GenericListItemSearchDestination(String title, String description, String placeId, Type type, String query) {
        super(title, description, type, query);
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public GenericListItemSearchDestination(Favorite favorite, Type type, String query) {
        this(favorite.getTitle(), favorite.getAddress(), favorite.getPlaceId(), type, query);
    }

    public GenericListItemSearchDestination(Favorite favorite, Favorite.State state, String query) {
        // A favorite in NORMAL state shows as FAVORITE; any other state shows as SEARCH.
        this(favorite, state == Favorite.State.NORMAL ? Type.FAVORITE : Type.SEARCH, query);
    }
}
