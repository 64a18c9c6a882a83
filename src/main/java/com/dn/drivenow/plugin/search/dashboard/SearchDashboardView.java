/*
 * Lists the operations the search dashboard presenter calls on its screen. These cover the search
 * text, the station toggles and section visibility, the loading indicators, and the favorites list
 * with updates to single items keyed by favorite id.
 */
package com.dn.drivenow.plugin.search.dashboard;

import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface SearchDashboardView extends CollapsibleToolbarView {

    void setSearchedText(String searchedAddress);

    void setEmptyStationsText(String emptyText);

    void setPullToRefreshEnable(boolean enable);

    void setSearchingStationsProgress(boolean loading);

    void setDividerVisibility(boolean isVisible);

    void setStationsContainerVisibility(boolean isVisible);

    void setFavorites(List<GenericListItem> genericListItems);

    void setFavoritesVisibility(final boolean isVisible);

    /**
     * Each flag controls one section by itself, so any mix of the three sections can be shown.
     */
    void setStationsVisibility(boolean showChargingStationsSection, boolean showFuelStationsSection, boolean showPublicTransportStationsSection);

    void toggleChargingStations(boolean isChecked);

    void toggleFuelStations(boolean isChecked);

    void togglePublicTransportStations(boolean isChecked);

    void notifyDatasetChanged();

    void notifyFavoriteItemChanged(String favoriteId, Favorite.State state);

    /**
     * Replaces the item identified by oldFavoriteId with the given address and sets its state.
     */
    void notifyFavoriteItemChanged(SxDnFavoriteAddress favorite, String oldFavoriteId, Favorite.State state);
}
