package com.dn.drivenow.plugin.search;

import android.location.Location;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.appkit.model.SxDnSearchedAddress;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.SearchedAddressUpdatedEvent;
import com.dn.drivenow.event.action.ShowHomeEvent;
import com.dn.drivenow.event.sticky.UserFavoriteActiveListUpdatedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.model.places.Place;
import com.dn.drivenow.plugin.search.base.AddressSearchBasePresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFavorite;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSearchResult;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.SxEventBus;

import java.util.Arrays;

import static com.dn.drivenow.util.MigrationUtilKt.isAnyMigrationActive;

/**
 * Presenter of the map's address search ({@link SearchFragment}): favorites, recent destinations and place
 * predictions are listed as favorite items (a prediction can be starred to become a favorite). The chosen address
 * becomes the searched address on the map; a chosen favorite is selected on the map.
 */
public class SearchPresenter extends AddressSearchBasePresenter {

    public static final float SEARCH_RESULT_ZOOM_LEVEL = 16f;

    @Override
    public GenericListItem getGenericListSearchItem(Favorite favorite, Favorite.State favoriteState, String searchQuery) {
        if (favoriteState == Favorite.State.NONE) {
            favorite.setState(Favorite.State.NONE);
        } else if (!favorite.isIntermediateState()) {
            favorite.setState(getSelectedState(favorite.getId()));
        }
        return new GenericListItemFavorite(favorite, true, searchQuery, false);
    }

    @Override
    public void onSearchResultClicked(String address, SxDnLocation location, Place place) {
        if (location == null) {
            return;
        }

        SxDnSearchedAddress searchedAddress = new SxDnSearchedAddress();
        searchedAddress.setAddress(address);
        searchedAddress.setLocation(location);

        exitSearch();
        EventUtils.clearActiveFavorites();
        postSticky(new SearchedAddressUpdatedEvent(searchedAddress));
        zoomTo(LocationFactory.from(location));
    }

    @Override
    public void onFavoriteClicked(Favorite selectedFavorite) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Search", "FavoriteResultClick");
        exitSearch();

        selectedFavorite.setState(Favorite.State.ACTIVE);
        SxEventBus.postStickyEvent(new UserFavoriteActiveListUpdatedEvent(Arrays.asList(selectedFavorite)));
        if (!isAnyMigrationActive()) {
            SxEventBus.postStickyEvent(new MapItemSelectedEvent(selectedFavorite));
        }
        EventUtils.clearSearchedAddress();

        if (selectedFavorite.getLocation() != null) {
            zoomTo(LocationFactory.from(selectedFavorite));
        }
    }

    @Override
    public void trackDestinationAddressClicked(GenericListItemSearchResult.Type type) {
        switch (type) {
            case FAVORITE:
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Search", "FavoriteResultClick");
                break;
            case RECENT:
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Search", "RecentResultClick");
                break;
            case SEARCH:
            default:
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Search", "SearchResultClick");
                break;
        }
    }

    public final void zoomTo(Location location) {
        post(new MapDoPositionEvent(new SxDnMapPosition(location, SEARCH_RESULT_ZOOM_LEVEL), false));
    }

    /**
     * Back to the map (closes the search and the search dashboard under it).
     */
    public final void exitSearch() {
        post(new ShowHomeEvent());
    }
}
