/*
 * Drives the search dashboard screen: it fills the view with the searched address, the station
 * toggles and the user's favorites, and turns user actions into events on SxEventBus. Cached state
 * is read through EventUtils. When that state is missing, the presenter posts a request event and
 * updates the view later from the matching reply handler: StationsRequestReturnedEvent for
 * stations, UserFavoriteListUpdatedEvent for favorites. start must attach the view before the
 * handlers run, since many methods call into view. Favorite selection is held in
 * currentSelectedFavorite and shown as ACTIVE on list items. The three station toggles are kept
 * mutually exclusive whenever one is switched on.
 */
package com.dn.drivenow.plugin.search.dashboard;

import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.analytics.util.AnalyticsTemplate;
import com.dn.drivenow.appkit.model.SxDnChargingStation;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnFuelStation;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.BackButtonDoPressEvent;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.StationsDoGetEvent;
import com.dn.drivenow.event.StationsRequestReturnedEvent;
import com.dn.drivenow.event.UserFavoriteAddReturnedEvent;
import com.dn.drivenow.event.UserFavoriteDeleteReturnedEvent;
import com.dn.drivenow.event.UserFavoriteUpdateReturnedEvent;
import com.dn.drivenow.event.UserFavoritesDoGetEvent;
import com.dn.drivenow.event.action.ShowSearchEvent;
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent;
import com.dn.drivenow.event.sticky.ChargingStationsToggledEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.FuelStationsToggledEvent;
import com.dn.drivenow.event.sticky.PublicTransportStationsToggledEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteActiveListUpdatedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteListUpdatedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFavorite;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFavoriteEmptyState;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.MigrationUtilKt;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.dn.drivenow.DnApplication.getResourceFactory;
import static com.dn.drivenow.DnApplication.getUser_2;
import static com.dn.drivenow.model.Favorite.State.ACTIVE;
import static com.dn.drivenow.model.Favorite.State.DELETED;
import static com.dn.drivenow.model.Favorite.State.NORMAL;
import static com.dn.drivenow.util.MigrationUtilKt.isAnyMigrationActive;

public class SearchDashboardPresenter extends CollapsibleToolbarPresenter<SearchDashboardView> {

    /**
     * Taken from EventUtils in start and handed to the search screen by onSearch. onClearSearch
     * resets it to null.
     */
    public String searchedAddress;
    /**
     * The favorite shown as ACTIVE in the list, compared by id. start seeds it from
     * EventUtils.getActiveFavorite, and clearCurrentSelectedFavorite resets it.
     */
    public Favorite currentSelectedFavorite;

    @Override
    public void start(SearchDashboardView view) {
        super.start(view);

        searchedAddress = EventUtils.getSearchedAddress();
        currentSelectedFavorite = EventUtils.getActiveFavorite();

        view.setSearchedText(searchedAddress);
        // Stations and favorites are initialised separately. Each one either draws cached data at
        // once or posts a request and waits for its reply event.
        initStations();
        initFavorites();

        // Logged-out users have no favorites to reload, so swipe-to-refresh is turned off for
        // them.
        if (!DnApplication.getInstance().isUserLoggedInPreferences()) {
            view.setPullToRefreshEnable(false);
        }
    }

    public final void initStations() {
        // Cached stations are drawn directly, which avoids a network round trip when the screen is
        // reopened.
        if (EventUtils.hasStations()) {
            setStations();
        } else {
            requestStations();
        }
    }

    public final void initFavorites() {
        // The call relies on short-circuiting. With cached favorites, the list is drawn and no
        // request is posted. Without them, a request is posted if the user is logged in, and the
        // list waits for the reply. When no request can be made (logged out), the list is drawn at
        // once and wrapFavorites shows the NO_USER placeholder.
        if (EventUtils.hasFavorites() || !requestFavoritesIfNeeded()) {
            refreshFavorites();
        }
    }

    public void onDestroy() {
        // The favorites handler subscribes with sticky=true. Removing the sticky list stops a
        // later registration from being handed this list again as soon as it subscribes.
        SxEventBus.removeSticky(UserFavoriteListUpdatedEvent.class);
    }

    public void onSearch() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("SearchDashboard", "SearchDashboardSearchViewClick");
        post(new ShowSearchEvent(searchedAddress));
    }

    public void onClearSearch() {
        searchedAddress = null;
        view.setSearchedText(null);
        EventUtils.clearSelectedMapItem();
        EventUtils.clearSearchedAddress();
    }

    public void onRefreshTriggered() {
        requestFavoritesIfNeeded();
    }

    public void onErrorStateClicked() {
        requestFavoritesIfNeeded();
    }

    public void onNoUserStateClicked() {
        SxEventBus.postEvent(new ShowUserLoginSectionEvent());
    }

    public void onNoFavoritesStateClicked() {
        SxEventBus.postEvent(new ShowSearchEvent());
    }

    public void onFavoriteSelected(Favorite favorite) {
        Favorite.State selectedState = favorite.getState();

        // Items in the DELETED state, or in an intermediate state, ignore taps.
        if (selectedState == DELETED || favorite.isIntermediateState()) {
            return;
        }

        // The analytics label is "true" when the tap activates a favorite, that is, when its state
        // was NORMAL before the tap.
        trackFavoriteSelected(selectedState == NORMAL);

        // A tap on the ACTIVE favorite deselects it. A tap on any other allowed favorite selects
        // it, publishes it as the single active favorite, centres the map on it and closes the
        // dashboard.
        if (selectedState == ACTIVE) {
            favorite.setState(NORMAL);
            clearCurrentSelectedFavorite();
        } else {
            favorite.setState(ACTIVE);
            SxEventBus.postStickyEvent(
                    new UserFavoriteActiveListUpdatedEvent(
                            Arrays.asList(favorite)
                    )
            );

            // The favorite is published as the selected map item only when no migration is active.
            if (!isAnyMigrationActive()) {
                SxEventBus.postStickyEvent(new MapItemSelectedEvent(favorite));
            }

            EventUtils.clearSearchedAddress();
            zoomToFavoriteLocation(LocationFactory.from(favorite));
            view.notifyDatasetChanged();
            exitSearchDashboard();
        }
    }

    public final void zoomToFavoriteLocation(Location location) {
        // The position uses the fixed value 16 together with the favorite's location.
        SxDnMapPosition position = new SxDnMapPosition(location, 16);
        SxEventBus.postEvent(new MapDoPositionEvent(position, false));
    }

    public void onChargingStationsToggled(boolean isOn) {
        trackStationToggled("SearchDashboard", "ChargingStationsToggleClick", isOn);
        // The clicked toggle's new state is published first. When it is on, the other two toggles
        // are then forced off in both the view and their sticky events. Example: switching fuel on
        // while charging is on leaves fuel=true, charging=false and transport=false, and closes
        // the dashboard. Switching a toggle off does not touch the other two.
        postSticky(new ChargingStationsToggledEvent(isOn));
        // Any change to a station toggle clears a selected map item of a station type, so a
        // selection is not left over from the layer that changed.
        clearSelectedStationIfNeeded();

        if (isOn) {
            clearFuelStationsOn();
            clearPublicTransportStationsOn();
            exitSearchDashboard();
        }
    }

    public void onFuelStationsToggled(boolean isOn) {
        trackStationToggled("SearchDashboard", "FuelStationsToggleClick", isOn);
        postSticky(new FuelStationsToggledEvent(isOn));
        clearSelectedStationIfNeeded();

        if (isOn) {
            clearChargingStationsOn();
            clearPublicTransportStationsOn();
            exitSearchDashboard();
        }
    }

    public void onPublicTransportStationsToggled(boolean isOn) {
        trackPublicTransportStationsStationToggled(isOn);
        postSticky(new PublicTransportStationsToggledEvent(isOn));
        clearSelectedStationIfNeeded();

        if (isOn) {
            clearFuelStationsOn();
            clearChargingStationsOn();
            exitSearchDashboard();
        }
    }

    /**
     * Each clear method updates both the view and the sticky event, so the toggle shown on screen
     * and the published state stay in step.
     */
    public final void clearChargingStationsOn() {
        view.toggleChargingStations(false);
        postSticky(new ChargingStationsToggledEvent(false));
    }

    public final void clearFuelStationsOn() {
        view.toggleFuelStations(false);
        postSticky(new FuelStationsToggledEvent(false));
    }

    public final void clearPublicTransportStationsOn() {
        view.togglePublicTransportStations(false);
        postSticky(new PublicTransportStationsToggledEvent(false));
    }

    public final void clearSelectedStationIfNeeded() {
        if (EventUtils.isFuelStationSelected() ||
                EventUtils.isChargingStationSelected() ||
                EventUtils.isPublicTransportStationsSelected()) {
            // Only station selections are cleared. A selected favorite or other map item is kept.
            EventUtils.clearSelectedMapItem();
        }
    }

    public final void exitSearchDashboard() {
        // Posts a back-press request to close the dashboard.
        post(new BackButtonDoPressEvent(true));
    }

    public void showStationsLoadingError() {
        post(new NotificationPluginController.ShowNotificationEvent(
                DnApplication.getResourceFactory().getString(R.string.search_dashboard_stations_fallback_text)
        ));
    }

    public final void clearCurrentSelectedFavorite() {
        currentSelectedFavorite = null;
        // Clears both the local selection and the active favorite list held by EventUtils, then
        // redraws so that no item stays ACTIVE.
        EventUtils.clearActiveFavorites();
        view.notifyDatasetChanged();
    }

    public final void refreshFavorites() {
        // The list may be null, empty or filled. wrapFavorites turns each of these cases into the
        // right list items.
        List<Favorite> favorites = EventUtils.getFavorites();

        view.setDividerVisibility(true);
        view.setFavoritesVisibility(true);
        view.setFavorites(wrapFavorites(favorites));
    }

    public final boolean requestFavoritesIfNeeded() {
        // Returns false without doing anything when the user is logged out. initFavorites uses
        // that result to draw the NO_USER placeholder at once.
        if (!DnApplication.getInstance().isUserLoggedInPreferences()) return false;

        // The onEvent(UserFavoriteListUpdatedEvent) handler turns this loading indicator off
        // again.
        view.setNonBlockingLoading(true);
        SxEventBus.postEvent(new UserFavoritesDoGetEvent());
        return true;
    }

    public final void requestStations() {
        // Sticky station events from an earlier request are cleared first, so the stations of a
        // previous city are not shown while the new request is pending.
        EventUtils.clearStickyStationEvents();

        SxDnCity selectedCity = EventUtils.getSelectedCity();

        if (selectedCity == null) {
            // With no city selected, the whole stations area is hidden and no request is made.
            view.setStationsContainerVisibility(false);
        } else {
            view.setSearchingStationsProgress(true);
            view.setDividerVisibility(true);
            // The reply comes back as StationsRequestReturnedEvent and is handled in onEvent for
            // that type.
            SxEventBus.postEvent(new StationsDoGetEvent(selectedCity.getIdentifier()));
        }
    }

    public final List<GenericListItem> wrapFavorites(List<Favorite> favorites) {
        List<GenericListItem> genericListItemList = new ArrayList<>();

        // The cases are checked in this order: logged out, null list (shown as the ERROR state),
        // empty list (NO_FAVORITES), then real items. Example: a logged-out user with a cached
        // list of three favorites still sees only the NO_USER placeholder.
        if (!DnApplication.getInstance().isUserLoggedInPreferences()) {
            genericListItemList.add(getFavoriteEmptyState(
                    getResourceFactory().getString(R.string.search_dashboard_favorites_empty_no_user_title_text),
                    getResourceFactory().getString(R.string.search_dashboard_favorites_empty_no_user_subtitle_text),
                    GenericListItemFavoriteEmptyState.Type.NO_USER)
            );
        } else if (favorites == null) {
            genericListItemList.add(getFavoriteEmptyState(
                    getResourceFactory().getString(R.string.search_dashboard_favorites_error_title_text),
                    getResourceFactory().getString(R.string.search_dashboard_favorites_error_subtitle_text),
                    GenericListItemFavoriteEmptyState.Type.ERROR)
            );
        } else if (favorites.isEmpty()) {
            genericListItemList.add(getFavoriteEmptyState(
                    getResourceFactory().getString(R.string.search_dashboard_favorites_empty_title_text),
                    getResourceFactory().getString(R.string.search_dashboard_favorites_empty_subtitle_text),
                    GenericListItemFavoriteEmptyState.Type.NO_FAVORITES)
            );
        } else {
            for (Favorite favorite : favorites) {
                // This changes the state of the Favorite object passed in, so the selection also
                // shows up anywhere else that object is used.
                if (isCurrentSelectedFavorite(favorite)) {
                    favorite.setState(ACTIVE);
                }

                genericListItemList.add(
                        new GenericListItemFavorite(
                                favorite,
                                MigrationUtilKt.isMigrating(getUser_2())
                        )
                );
            }
        }

        return genericListItemList;
    }

    public final GenericListItem getFavoriteEmptyState(String title, String subtitle, GenericListItemFavoriteEmptyState.Type type) {
        return new GenericListItemFavoriteEmptyState(title, subtitle, type);
    }

    public final Favorite.State getSelectedState(String selectedFavoriteId) {
        // Returns ACTIVE only when a favorite is selected, the id is not blank and the two ids
        // match. Example: selected id "a1" with argument "a1" gives ACTIVE, while "" or "b2" gives
        // NORMAL.
        if (currentSelectedFavorite != null && !StringUtils.isBlank(selectedFavoriteId) && currentSelectedFavorite.getId().equals(selectedFavoriteId)) {
            return ACTIVE;
        } else {
            return NORMAL;
        }
    }

    public final boolean isCurrentSelectedFavorite(Favorite favorite) {
        // Besides the id match, the favorite must be in a favorited state to be shown as ACTIVE.
        return currentSelectedFavorite != null && currentSelectedFavorite.getId().equals(favorite.getId()) && favorite.isFavoritedState();
    }

    public final void trackPublicTransportStationsStationToggled(boolean isActivated) {
        trackStationToggled("SearchDashboard", "TransportStationsToggleClick", isActivated);
    }

    public final void trackStationToggled(String category, String action, boolean isActivated) {
        // The post is wrapped in an AnalyticsTemplate, and execute decides when doExecute runs.
        // The boolean is sent as the label "true" or "false".
        new AnalyticsTemplate() {
            @Override
            public void doExecute() {
                SearchDashboardPresenter.this.post(new AnalyticsEventTrackingEvent(category, action, String.valueOf(isActivated)));
            }
        }.execute();
    }

    public final void trackFavoriteSelected(boolean isActivated) {
        new AnalyticsTemplate() {
            @Override
            public void doExecute() {
                SearchDashboardPresenter.this.post(new AnalyticsEventTrackingEvent("SearchDashboard", "FavoriteItemClick", String.valueOf(isActivated)));
            }
        }.execute();
    }

    public final void trackFavoriteAdded() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("SearchDashboard", "FavoriteItemAddClick");
    }

    public final void trackFavoriteUpdated() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("SearchDashboard", "FavoriteItemEditClick");
    }

    public final void trackFavoriteDeleted() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("SearchDashboard", "FavoriteItemDeleteClick");
    }

    /*
     * Events handling
     */

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent evt) {
        // The user may have logged in or out. Cached favorites are redrawn, and wrapFavorites
        // checks the login state again. Without a cache, initFavorites either requests favorites
        // or shows the NO_USER placeholder.
        if (EventUtils.hasFavorites()) {
            refreshFavorites();
        } else {
            initFavorites();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent evt) {
        // A new city can have different stations, so the stations are set up again from the cache
        // or a new request.
        initStations();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StationsRequestReturnedEvent evt) {
        // The spinner is hidden whatever the outcome.
        view.setSearchingStationsProgress(false);
        if (evt.getError() != null) {
            // On error, all three sections are hidden, and the same fallback text appears both
            // inline and as a notification.
            view.setStationsVisibility(false, false, false);
            view.setEmptyStationsText(getResourceFactory().getString(R.string.search_dashboard_stations_fallback_text));
            showStationsLoadingError();
        } else {
            setStations();
        }
    }

    public final void setStations() {
        List<SxDnChargingStation> chargingStationList = EventUtils.getChargingStations();
        // A section is shown only when its list is non-null and not empty.
        boolean showChargingStationsSection = chargingStationList != null && !chargingStationList.isEmpty();

        List<SxDnFuelStation> fuelStationList = EventUtils.getFuelStations();
        boolean showFuelStationsSection = fuelStationList != null && !fuelStationList.isEmpty();

        List<SxDnPublicTransportStation> publicTransportStations = EventUtils.getPublicTransportStations();
        boolean showPublicTransportStationsSection = publicTransportStations != null && !publicTransportStations.isEmpty();

        view.setDividerVisibility(true);
        view.setStationsVisibility(showChargingStationsSection, showFuelStationsSection, showPublicTransportStationsSection);
        // This puts back the normal empty text, replacing the fallback message left by an earlier
        // failed request.
        view.setEmptyStationsText(getResourceFactory().getString(R.string.search_dashboard_stations_empty_text));

        // The toggles are redrawn from the sticky on/off state, so the screen matches the layers
        // that are already shown.
        view.toggleChargingStations(EventUtils.isChargingStationsOn());
        view.toggleFuelStations(EventUtils.isFuelStationsOn());
        view.togglePublicTransportStations(EventUtils.isPublicTransportStationsOn());
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteListUpdatedEvent evt) {
        // Ends the loading started in requestFavoritesIfNeeded. Because the subscription is
        // sticky, a list posted while the presenter was not registered is delivered when it
        // registers.
        view.setNonBlockingLoading(false);
        refreshFavorites();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteDeleteReturnedEvent event) {
        // The delete is tracked whatever the outcome.
        trackFavoriteDeleted();

        if (event.getError() != null) {
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
            // On failure, the item goes back to ACTIVE or NORMAL depending on whether it is the
            // selected favorite.
            view.notifyFavoriteItemChanged(event.getFavoriteId(), getSelectedState(event.getFavoriteId()));
        } else {
            view.notifyFavoriteItemChanged(event.getFavoriteId(), DELETED);

            // The selected state is read before clearCurrentSelectedFavorite resets it. Deleting
            // the selected favorite therefore also clears the active selection.
            if (getSelectedState(event.getFavoriteId()) == ACTIVE) {
                clearCurrentSelectedFavorite();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteAddReturnedEvent event) {
        trackFavoriteAdded();

        if (event.getError() != null) {
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));

            // On a failed add, an item listed under the old id is marked DELETED.
            if (!StringUtils.isBlank(event.getOldFavoriteId())) {
                view.notifyFavoriteItemChanged(event.getOldFavoriteId(), DELETED);
            }
        } else {
            // With no old id, the list is rebuilt from EventUtils. Otherwise, only the item with
            // the returned favorite's id is updated to NORMAL.
            if (StringUtils.isBlank(event.getOldFavoriteId())) {
                refreshFavorites();
            } else {
                view.notifyFavoriteItemChanged(event.getFavorite(), event.getFavorite().getId(), NORMAL);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserFavoriteUpdateReturnedEvent event) {
        trackFavoriteUpdated();

        if (event.getError() != null) {
            // On error only a notification is shown, and the list item is left as it was.
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
        } else {
            // A successful update keeps the item's selection state, so an edited active favorite
            // stays ACTIVE.
            view.notifyFavoriteItemChanged(
                    event.getFavorite(),
                    event.getFavorite().getId(),
                    getSelectedState(event.getFavorite().getId())
            );
        }
    }
}
