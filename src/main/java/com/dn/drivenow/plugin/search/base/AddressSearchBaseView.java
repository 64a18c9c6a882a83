/*
 * Callbacks the address search presenter drives: replacing result lists, showing or hiding
 * loading, and updating one favorite row by id, optionally with a new address.
 */
package com.dn.drivenow.plugin.search.base;

import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface AddressSearchBaseView {

    void updateDestinationsSearchResults(List<GenericListItem> searchItems);

    void updateSearchResults(List<GenericListItem> searchListItems);

    void toggleSearchResultsLoading(boolean isLoading);

    void notifyFavoriteItemChanged(String id, Favorite.State favoriteState);

    void notifyFavoriteItemChanged(SxDnFavoriteAddress favoriteAddress, String favoriteId, Favorite.State favoriteState);
}
