/*
 * Shared presenter logic for address search screens: it merges the user's favorites, recent
 * destinations and autocomplete predictions into one list of rows, filtered by the current query,
 * and pushes that list to the view. User input and clicks become bus events (a place lookup by id
 * or by text, a favorites fetch). The replies arrive through the main-thread subscribers, which
 * update the view, show error notifications or rebuild the list. The searchQuery and
 * currentPredictions fields are the shared state that the wrap methods read. Subclasses decide how
 * each favorite becomes a row and what happens once a result resolves to an address and location.
 */
package com.dn.drivenow.plugin.search.base;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnDestinationRecentAddress;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.event.AddressSearchReturnedEvent;
import com.dn.drivenow.event.BackButtonDoPressEvent;
import com.dn.drivenow.event.DoGetAddressForSearchInputEvent;
import com.dn.drivenow.event.DoGetPlacesForSearchInputEvent;
import com.dn.drivenow.event.PlaceRequestFromIDEvent;
import com.dn.drivenow.event.PlaceRequestReturnedEvent;
import com.dn.drivenow.event.UserFavoriteAddReturnedEvent;
import com.dn.drivenow.event.UserFavoriteDeleteReturnedEvent;
import com.dn.drivenow.event.UserFavoritesDoGetEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteListUpdatedEvent;
import com.dn.drivenow.event.sticky.UserRecentDestinationListUpdatedEvent;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.model.places.AutocompletePrediction;
import com.dn.drivenow.model.places.Place;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSearchResult;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.FavoriteListExtensionsKt;
import com.dn.drivenow.util.SearchExtensionsKt;
import com.dn.drivenow.util.wrapper.FavoriteWrapperUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AddressSearchBasePresenter extends EventListeningChildPresenter<AddressSearchBaseView> {

    /**
     * Last query: getPredictions stores it lowercased, and requestPlaceIfPossible stores it as
     * given, with null becoming empty. It is read by isAMatch, the wrap methods and the
     * place-request error fallback. When it is empty, every non-null text matches, so all
     * favorites and recent destinations are listed.
     */
    public String searchQuery = "";
    /**
     * Null until the first successful address search reply; wrapPredictions treats null like an
     * empty list.
     */
    public List<AutocompletePrediction> currentPredictions;

    public AddressSearchBasePresenter() {
    }

    /**
     * Takes the part before the first comma as a short title, e.g. "Main St 5, Berlin" gives "Main
     * St 5"; an address without a comma is returned whole.
     */
    public String getAddressTitle(SxDnDestinationRecentAddress address) {
        if (!address.getAddress().contains(",")) {
            return address.getAddress();
        }

        return address.getAddress().split(",")[0];
    }

    /**
     * With searchPlaces set, the query goes to the bus together with the search session token.
     * Otherwise the list is rebuilt only from local favorites, recent destinations and the
     * predictions already held. That local list is pushed only when it is non-empty, so a query
     * with no local match leaves the previous rows on screen.
     */
    public void getPredictions(String input, boolean searchPlaces) {
        searchQuery = input.toLowerCase();

        if (searchPlaces) {
            SxEventBus.postEvent(new DoGetPlacesForSearchInputEvent(searchQuery, SearchExtensionsKt.getSearchSessionToken()));
        } else {
            List<GenericListItem> searchItems = wrapSearchItems();

            if (!searchItems.isEmpty()) {
                view.updateSearchResults(searchItems);
            }
        }
    }

    public abstract GenericListItem getGenericListSearchItem(Favorite favorite, Favorite.State favoriteState, String searchQuery);

    public void setDestinationsSearchResults() {
        // NO OP Hook
    }

    /**
     * Gives ACTIVE only when an active favorite exists and its id equals a non-blank favoriteId;
     * any other case, including no active favorite, gives NORMAL.
     */
    public final Favorite.State getSelectedState(String favoriteId) {
        if (EventUtils.getActiveFavorite() != null && !StringUtils.isBlank(favoriteId)) {
            if (EventUtils.getActiveFavorite().getId().equals(favoriteId)) {
                return Favorite.State.ACTIVE;
            }
        }

        return Favorite.State.NORMAL;
    }

    /**
     * Requests favorites only when none are cached, so an existing list is not fetched again on
     * start.
     */
    public final void initFavoritesIfNeeded() {
        if (!EventUtils.hasFavorites()) {
            SxEventBus.postEvent(new UserFavoritesDoGetEvent());
        }
    }

    /**
     * Lowercases the text and tests whether it contains searchQuery, which getPredictions stores
     * lowercased, e.g. query "main" matches "Main St 5"; null text never matches.
     */
    public final boolean isAMatch(String text) {
        if (text != null) {
            String lowerCaseText = text.toLowerCase();
            return lowerCaseText.contains(searchQuery);
        }
        return false;
    }

    public void onCloseButtonClicked() {
        SxEventBus.postEvent(new BackButtonDoPressEvent(true));
    }

    /**
     * The clicked row type is tracked only when a lookup was actually posted, that is when the id
     * or the address is non-blank.
     */
    public void onDestinationAddressClicked(String address, GenericListItemSearchResult.Type type, String id) {
        if (requestPlaceIfPossible(id, address)) {
            trackDestinationAddressClicked(type);
        }
    }

    // NOOP hook for address clicked
    public void trackDestinationAddressClicked(final GenericListItemSearchResult.Type clickedDestinationType) {
    }

    /**
     * Reply to a place lookup. On success the resolved place's address and location go to the
     * subclass. On failure, a cached favorite whose address matches searchQuery is used instead,
     * passed with no Place. An id-only lookup stored an empty query, so it goes straight to the
     * error notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceRequestReturnedEvent event) {
        if (event.getError() == null) {
            onSearchResultClicked(event.getPlace().getAddress(), new SxDnLocation(event.getPlace().getLocation()), event.getPlace());
        } else {
            Favorite favoriteByAddress = FavoriteListExtensionsKt.getFavoriteByAddress(EventUtils.getFavorites(), searchQuery);

            if (!StringUtils.isEmpty(searchQuery) && favoriteByAddress != null) {
                onSearchResultClicked(favoriteByAddress.getAddress(), favoriteByAddress.getLocation(), null);
            } else {
                SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.error_request_failed_text)));
            }
        }
    }

    public void onFavoriteClicked(Favorite selectedFavorite) {
        // NO OP Hook
    }

    public abstract void onSearchResultClicked(String address, SxDnLocation location, Place place);

    /**
     * Id-only lookup: passing null as the query sets searchQuery to empty, which turns off the
     * favorite fallback if the lookup fails.
     */
    public void onSearchResultClicked(String id) {
        requestPlaceIfPossible(id, null);
    }

    public final void refreshSearchItems() {
        view.updateSearchResults(wrapSearchItems());
    }

    /**
     * The searchQuery parameter shadows the field. Returns false and posts nothing when both the
     * id and the query are blank. Otherwise it stores the query and shows the loading state. It
     * then looks the place up by id when one is given, or else by text with the session token.
     */
    public final boolean requestPlaceIfPossible(String placeId, String searchQuery) {
        if(StringUtils.isBlank(searchQuery) && StringUtils.isBlank(placeId)){
            return false;
        }
        this.searchQuery = StringUtils.defaultString(searchQuery);
        view.toggleSearchResultsLoading(true);

        if (StringUtils.isBlank(placeId)) {
            SxEventBus.postEvent(new DoGetAddressForSearchInputEvent(searchQuery, SearchExtensionsKt.getSearchSessionToken()));
        } else {
            SxEventBus.postEvent(new PlaceRequestFromIDEvent(placeId));
        }

        return true;
    }

    public void start(AddressSearchBaseView addressSearchView) {
        super.start(addressSearchView);
        initFavoritesIfNeeded();
    }

    @Override
    public void stop() {
        // Deletes the search session token used by the lookups before the base presenter stops.
        SearchExtensionsKt.deleteSearchSessionToken();
        super.stop();
    }

    public final void trackFavoriteAdded() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                "SearchDashboard",
                "FavoriteItemAddClick");
    }

    public final void trackFavoriteDeleted() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                "SearchDashboard",
                "FavoriteItemDeleteClick");
    }

    /**
     * Changes only the first cached favorite with this id, setting that Favorite object to
     * DELETED; does nothing when no favorites are cached or none match.
     */
    public final void updateFavoriteList(String favoriteId) {
        if (!EventUtils.hasFavorites()) {
            return;
        }

        List<Favorite> userFavorites = EventUtils.getFavorites();

        for (int index = 0; index < userFavorites.size(); index++) {
            if (userFavorites.get(index).getId().equals(favoriteId)) {
                userFavorites.get(index).setState(Favorite.State.DELETED);
                break;
            }
        }
    }

    /**
     * Reply to adding a favorite; the add click is tracked for success and failure alike. On
     * failure the message is shown and, when an old id is given, that row is marked DELETED. On
     * success the row with the new favorite's id takes the returned address and is set to NORMAL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteAddReturnedEvent event) {
        trackFavoriteAdded();

        if (event.getError() != null) {
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));

            if (!StringUtils.isBlank(event.getOldFavoriteId())) {
                view.notifyFavoriteItemChanged(event.getOldFavoriteId(), Favorite.State.DELETED);
            }
        } else {
            view.notifyFavoriteItemChanged(event.getFavorite(), event.getFavorite().getId(), Favorite.State.NORMAL);
        }
    }

    /**
     * On failure the row returns to ACTIVE or NORMAL through getSelectedState. On success it is
     * marked DELETED both in the view and in the cached list, and the active favorites are
     * cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteDeleteReturnedEvent event) {
        trackFavoriteDeleted();

        if (event.getError() != null) {
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));

            view.notifyFavoriteItemChanged(event.getFavoriteId(), getSelectedState(event.getFavoriteId()));
        } else {
            view.notifyFavoriteItemChanged(event.getFavoriteId(), Favorite.State.DELETED);
            updateFavoriteList(event.getFavoriteId());
            EventUtils.clearActiveFavorites();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSearchReturnedEvent event) {
        // Loading is hidden before the outcome is checked, so it ends on errors too.
        view.toggleSearchResultsLoading(false);

        if (event.getError() != null) {
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.error_request_failed_text)));
        } else {
            currentPredictions = event.getPredictions();
            refreshSearchItems();
        }
    }

    /**
     * Favorite, user and recent-destination changes each rebuild the full list from the cached
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteListUpdatedEvent event) {
        refreshSearchItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent event) {
        refreshSearchItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserRecentDestinationListUpdatedEvent event) {
        refreshSearchItems();
    }

    public final boolean isAMatch(Favorite favorite) {
        return isAMatch(favorite.getTitle()) || isAMatch(favorite.getAddress());
    }

    /**
     * Only favorites whose title or address contains the query become rows, all in NORMAL state.
     */
    public final void wrapFavorites(List<GenericListItem> searchListItems, String searchQuery) {
        if (!EventUtils.hasFavorites()) {
            return;
        }

        List<Favorite> userFavorites = EventUtils.getFavorites();

        for (Favorite favorite : userFavorites) {
            if (!isAMatch(favorite)) {
                continue;
            }

            GenericListItem searchInputFavoriteListItem = getGenericListSearchItem(favorite, Favorite.State.NORMAL, searchQuery);

            searchListItems.add(searchInputFavoriteListItem);
        }
    }

    /**
     * Predictions are not filtered by the query; each is wrapped as a Favorite and shown with
     * state NONE, unlike saved favorites.
     */
    public final void wrapPredictions(List<GenericListItem> searchListItems, List<AutocompletePrediction> predictions, String searchQuery) {
        if (predictions == null || predictions.isEmpty()) {
            return;
        }

        for (AutocompletePrediction prediction : predictions) {
            Favorite favorite = FavoriteWrapperUtils.wrapFavorite(prediction);
            GenericListItem searchInputPredictionsListItem = getGenericListSearchItem(favorite, Favorite.State.NONE, searchQuery);

            searchListItems.add(searchInputPredictionsListItem);
        }
    }

    /**
     * Recent destinations with a null address are skipped; matching ones become RECENT rows titled
     * by getAddressTitle.
     */
    public final void wrapRecent(List<GenericListItem> searchListItems, String searchQuery) {
        if (!EventUtils.hasRecentDestinations()) {
            return;
        }

        List<SxDnDestinationRecentAddress> recentDestinations = EventUtils.getRecentDestinations();

        for (SxDnDestinationRecentAddress recentDestination : recentDestinations) {
            if (recentDestination.getAddress() != null && isAMatch(recentDestination.getAddress())) {

                searchListItems.add(new GenericListItemSearchResult(
                        getAddressTitle(recentDestination),
                        recentDestination.getAddress(),
                        GenericListItemSearchResult.Type.RECENT,
                        searchQuery));
            }
        }
    }

    /**
     * Row order is fixed: favorites first, then recent destinations, then predictions, each kept
     * in its source order.
     */
    public final List<GenericListItem> wrapSearchItems() {
        List<GenericListItem> searchItems = new ArrayList<>();

        wrapFavorites(searchItems, searchQuery);
        wrapRecent(searchItems, searchQuery);
        wrapPredictions(searchItems, currentPredictions, searchQuery);

        return searchItems;
    }
}
