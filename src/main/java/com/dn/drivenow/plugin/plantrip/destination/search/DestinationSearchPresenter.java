/*
 * Builds the destination search list from sticky reservation options and reports the user's choice
 * back to the destination section. setDestinationsSearchResults lists recent destinations first
 * and favorites after, each tagged with the search query, and as a side effect posts sticky
 * favorite and recent lists that onDestroy later removes. A click wraps the address and location
 * into a new destination, posts it as a sticky PlanTripDestinationSelectionUpdatedEvent that the
 * destination presenter reads in start, and detaches the search fragment.
 */
package com.dn.drivenow.plugin.plantrip.destination.search;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnDestination;
import com.dn.drivenow.appkit.model.SxDnDestinationAddress;
import com.dn.drivenow.appkit.model.SxDnDestinationFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnDestinationRecentAddress;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.event.sticky.PlanTripDestinationSelectionUpdatedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteListUpdatedEvent;
import com.dn.drivenow.event.sticky.UserRecentDestinationListUpdatedEvent;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.model.ReservationOptions;
import com.dn.drivenow.model.places.Place;
import com.dn.drivenow.plugin.search.base.AddressSearchBasePresenter;
import com.dn.drivenow.plugin.search.base.AddressSearchBaseView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSearchDestination;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSearchResult;
import com.dn.drivenow.util.wrapper.FavoriteWrapperUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class DestinationSearchPresenter extends AddressSearchBasePresenter {

    @Override
    public void setDestinationsSearchResults() {
        if (view == null) {
            return;
        }

        ReservationOptionsChangedEvent reservationOptionsChangedEvent = getSticky(ReservationOptionsChangedEvent.class);

        // Without reservation options the list is left unchanged.
        if (reservationOptionsChangedEvent == null || reservationOptionsChangedEvent.getReservationOptions() == null) {
            return;
        }

        ReservationOptions reservationOptions = new ReservationOptions(reservationOptionsChangedEvent.getReservationOptions());
        ((AddressSearchBaseView) view).updateDestinationsSearchResults(wrapDestinationSearchResults(reservationOptions, searchQuery));
    }

    @Override
    public void onSearchResultClicked(final String addressString, SxDnLocation location, final Place place) {

        SxDnDestinationAddress destinationAddress = new SxDnDestinationAddress();
        destinationAddress.setAddress(addressString);
        destinationAddress.setLocation(location);

        SxDnDestination sxDnDestination = new SxDnDestination();
        sxDnDestination.setCurrent(destinationAddress);

        // Posted sticky so the destination presenter can still read it in start after this screen
        // closes.
        SxEventBus.postStickyEvent(new PlanTripDestinationSelectionUpdatedEvent(sxDnDestination, place, addressString));
        exitDestinationSection();
    }

    public void onDestroy() {

        SxEventBus.removeSticky(UserFavoriteListUpdatedEvent.class);
        SxEventBus.removeSticky(UserRecentDestinationListUpdatedEvent.class);
    }

    @Override
    public void trackDestinationAddressClicked(GenericListItemSearchResult.Type type) {
        // Only search, favorite and recent clicks are tracked; any other type is ignored.
        switch (type) {
            case SEARCH:
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip", "DestinationSearchResultClick");
                break;
            case FAVORITE:
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip", "DestinationFavoriteResultClick");
                break;
            case RECENT:
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip", "DestinationRecentResultClick");
                break;
            default:
                break;
        }
    }

    public final void exitDestinationSection() {
        SxEventBus.postEvent(new DetachFragmentEvent(DestinationSearchFragment.class));
    }

    public final List<GenericListItem> wrapDestinationSearchResults(ReservationOptions reservationOptions, String searchQuery) {
        final ArrayList<GenericListItem> searchResults = new ArrayList<>();

        // Recent destinations come first in the list, favorites after them.
        wrapRecentDestinations(searchResults, reservationOptions.getPreviousDestinations(), searchQuery);
        wrapFavoriteDestinations(searchResults, reservationOptions.getFavorites(), searchQuery);

        return searchResults;
    }

    public final void wrapFavoriteDestinations(List<GenericListItem> searchResults, List<SxDnDestinationFavoriteAddress> favorites, String searchQuery) {
        if (favorites == null) {
            return;
        }

        List<Favorite> wrappedFavorites = new ArrayList<>();

        for (SxDnDestinationFavoriteAddress addressFavorite : favorites) {
            wrappedFavorites.add(FavoriteWrapperUtils.wrapFavorite(addressFavorite));
            searchResults.add(new GenericListItemSearchResult(addressFavorite.getTitle(), addressFavorite.getAddress(), GenericListItemSearchResult.Type.FAVORITE, searchQuery));
        }

        // The sticky list is posted even when favorites is empty.
        postSticky(new UserFavoriteListUpdatedEvent(wrappedFavorites));
    }

    public final void wrapRecentDestinations(List<GenericListItem> searchResults,
                                        List<SxDnDestinationRecentAddress> recentDestinations,
                                        String searchQuery) {
        if (recentDestinations == null) {
            return;
        }

        for (SxDnDestinationRecentAddress recentDestination : recentDestinations) {
            // Recent entries without an address are left out of the list but stay in the sticky
            // list posted below.
            if (recentDestination.getAddress() == null) {
                continue;
            } else {
                searchResults.add(new GenericListItemSearchResult(getAddressTitle(recentDestination),
                                                                  recentDestination.getAddress(),
                                                                  GenericListItemSearchResult.Type.RECENT,
                                                                  searchQuery));
            }
        }

        postSticky(new UserRecentDestinationListUpdatedEvent(recentDestinations));
    }

    @Override
    public GenericListItem getGenericListSearchItem(Favorite favorite, Favorite.State state, String searchQuery) {
        return new GenericListItemSearchDestination(favorite, getGenericListItemSearchResultType(state), searchQuery);
    }

    private GenericListItemSearchResult.Type getGenericListItemSearchResultType(Favorite.State state) {
        // NORMAL favorites are shown as FAVORITE results; any other state is shown as SEARCH.
        if (state == Favorite.State.NORMAL) {
            return GenericListItemSearchResult.Type.FAVORITE;
        }

        return GenericListItemSearchResult.Type.SEARCH;
    }
}
