/*
 * Presenter that ties the map view to the app's event bus. It starts a fixed hierarchy of child
 * map presenters and the own-location button presenter with the same view, and it passes map
 * clicks, marker clicks, position changes and padding changes to that hierarchy. It turns button
 * taps into bus events and analytics calls. Its main-thread subscribers, many of them sticky, keep
 * the top-left button, the option buttons and their label, and the car radar overlay in step with
 * user, city, filter, radar and reservation state. start must run before any handler because the
 * handlers dereference mapView, which stop clears again.
 */
package com.dn.drivenow.plugin.map;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.CameraMoveStartedEvent;
import com.dn.drivenow.event.CityUpdatedEvent;
import com.dn.drivenow.event.DebugCarMarkersCountEvent;
import com.dn.drivenow.event.DebugCarMarkersEvent;
import com.dn.drivenow.event.MainContainersHierarchyChangedEvent;
import com.dn.drivenow.event.MapButtonsDoUpdateEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.MapPaddingDoUpdateEvent;
import com.dn.drivenow.event.MapSettingsChangedEvent;
import com.dn.drivenow.event.NotificationContainerUpdatedEvent;
import com.dn.drivenow.event.PressedGestureEvent;
import com.dn.drivenow.event.ShowCarRadarViewEvent;
import com.dn.drivenow.event.UpdateCarRadarViewEvent;
import com.dn.drivenow.event.UserLoginRequestReturnedEvent;
import com.dn.drivenow.event.action.CarRadarChangedEvent;
import com.dn.drivenow.event.action.ShowCarFilterEvent;
import com.dn.drivenow.event.action.ShowHomeEvent;
import com.dn.drivenow.event.action.ShowMainMenuEvent;
import com.dn.drivenow.event.action.ShowSearchDashboardEvent;
import com.dn.drivenow.event.action.dialog.ShowCarRadarCheckFilterSettingsDialogEvent;
import com.dn.drivenow.event.sticky.CarFilterReadyEvent;
import com.dn.drivenow.event.sticky.CityListUpdatedEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.MockLocationDetectedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.SearchReadyEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.model.map.MapOption;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MapMarkerProxy;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.plugin.map.markerpresenter.MapCar2GoCarMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapCarRadarMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapChargingStationMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapCityMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapDriveNowCarMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapFavoriteMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapFuelStationMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapHandshakeDestinationMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapOwnMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapParkingSpaceMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapPublicTransportStationMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapReservedCarMarkerPresenter;
import com.dn.drivenow.plugin.map.markerpresenter.MapSearchedAddressMarkerPresenter;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.plugincontroller.action.ShowCarRadarFlyoutEvent;
import com.dn.drivenow.tracking.CarRadarTracking;
import com.dn.drivenow.util.BuildConfigUtils;
import com.dn.drivenow.util.CarRadarExtensionsKt;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.MigrationUtilKt;
import com.dn.drivenow.util.ViewManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapViewPresenter extends EventListeningPresenter {

    /**
     * Static, so every instance shares it. The DebugCarMarkersEvent handler sets it, and
     * shouldDebugMarkers only honours it in debug builds.
     */
    public static boolean DEBUG_MARKERS = false;

    public MapView mapView;
    /**
     * Running count of car markers, used only for debugging. onAddMarker raises it and
     * onRemoveMarker lowers it, and each change is posted as a DebugCarMarkersCountEvent.
     */
    public int mapMarkersCount = 0;
    public MapOwnLocationButtonPresenter ownLocationButtonPresenter = new MapOwnLocationButtonPresenter();
    /**
     * True while the map buttons are hidden, as set by the MapButtonsDoUpdateEvent handler. It
     * gates the button padding shift in the MapPaddingDoUpdateEvent handler.
     */
    public boolean shouldUpdateMapButtons = false;

    /**
     * The children are started with the view in start and stopped in stop. The click, padding and
     * position callbacks below are delegated to them.
     */
    public MapPresenterHierarchy mapMarkerPresenterHierarchy = new MapPresenterHierarchy(new MapCityMarkerPresenter(),
            new MapBusinessAreaPresenter(), new MapDriveNowCarMarkerPresenter(), new MapCar2GoCarMarkerPresenter(),
            new MapParkingSpaceMarkerPresenter(), new MapChargingStationMarkerPresenter(),
            new MapFuelStationMarkerPresenter(), new MapPublicTransportStationMarkerPresenter(),
            new MapReservedCarMarkerPresenter(), new MapHandshakeDestinationMarkerPresenter(),
            new MapSearchedAddressMarkerPresenter(), new MapFavoriteMarkerPresenter(),
            new MapCarRadarMarkerPresenter(), new MapOwnMarkerPresenter(), new MapZoomPresenter(), new MapPaddingPresenter(),
            new MapOptimalVisibilityPresenter(), new MapRoutePresenter());

    /**
     * Makes a second start a no-op until stop resets it.
     */
    public boolean isStarted;
    /**
     * Mirrors the last value given to toggleMenuOptionsButtonsEnabled. onCarRadarButtonClicked
     * reads it as its final gate.
     */
    public boolean isMenuOptionsButtonsEnabled;

    public void start(MapView view) {
        if (isStarted) return;

        isStarted = true;
        mapMarkerPresenterHierarchy.start(view);
        ownLocationButtonPresenter.start(view);
        // Assigned before startEventListening because sticky handlers can fire as soon as
        // listening starts, and they use mapView.
        mapView = view;

        startEventListening();

        setInitialTopLeftButtonState();
        // Runs after listening starts, so the option buttons are left disabled even if a replayed
        // sticky event enabled them. A later filter, city, radar or reservation event enables them
        // again.
        disableMenuOptionsButtons();
    }

    /**
     * Returns true when filter car types are unavailable, and disables the option buttons as a
     * side effect.
     */
    public final boolean carTypesNotAvailable() {
        if (!EventUtils.isFilterCarTypesAvailable()) {
            disableMenuOptionsButtons();
            return true;
        }

        return false;
    }

    public final void disableMenuOptionsButtons() {
        toggleMenuOptionsButtonsEnabled(false);
    }

    public final void enableMenuOptionsButtons() {
        toggleMenuOptionsButtonsEnabled(true);
    }

    public final boolean isCar2GoOnlyCarsInFilter() {
        return EventUtils.getCurrentCarFilter().hasOnlyCar2GoCarType();
    }

    /**
     * True only once a CityUpdatedEvent, a CarFilterReadyEvent and a CarRadarChangedEvent have
     * each been posted as sticky.
     */
    public final boolean isReadyToUpdateOptionsMenuLabel() {
        return getSticky(CityUpdatedEvent.class) != null && getSticky(CarFilterReadyEvent.class) != null
                && getSticky(CarRadarChangedEvent.class) != null;
    }

    /**
     * Treats a tag as a car marker when it is non-empty and not numeric. For example, "B123"
     * counts as a car, while "42", "1.5" and "" do not.
     */
    public final boolean isTagFromCarMarker(MapMarker mapMarker) {
        return StringUtils.isNotEmpty(mapMarker.getTag()) && !NumberUtils.isNumber(mapMarker.getTag());
    }

    /**
     * Adding a marker checks isCar on the descriptor, while removing one classifies it by its tag
     * through isTagFromCarMarker.
     */
    public void onAddMarker(MarkerDescriptor markerDescriptor) {
        if (shouldDebugMarkers() && markerDescriptor.isCar()) {
            mapMarkersCount++;
            SxEventBus.postEvent(new DebugCarMarkersCountEvent(mapMarkersCount));
        }
    }

    public void onCameraMoveStarted(int reason) {
        // Counts both user gestures and API animations as a drag. A developer animation yields
        // false.
        boolean hasDraggedMap = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE || reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION;
        post(new CameraMoveStartedEvent(hasDraggedMap));
    }

    public void onCarFilterButtonClicked() {
        // Returns silently when car types or the DriveNow car list are unavailable. In the first
        // case the buttons are also disabled.
        if(carTypesNotAvailable() || !EventUtils.isDriveNowCarListAvailable()) return;
        trackCarFilterButtonClick();
        post(new ShowCarFilterEvent());
    }

    /**
     * Checks run in order and the first failing one stops the click. A non-DriveNow city shows a
     * notification. A disabled radar section shows a notification unless the city is migrating, in
     * which case nothing is shown. A filter with only Car2Go cars opens the filter-check dialog.
     * Disabled option buttons return silently. Otherwise the click is tracked, the menu is closed,
     * the flyout is requested, and a sticky MapItemSelectedEvent is posted.
     */
    public void onCarRadarButtonClicked() {
        if (!EventUtils.isDriveNowCitySelected()) {
            post(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.car_radar_not_available_for_sharenow_city_message_text)));
            return;
        }
        if (!CarRadarExtensionsKt.isCarRadarSectionEnabled()) {
            if (!MigrationUtilKt.isMigrating(EventUtils.getSelectedCity())) {
                post(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.car_radar_not_available_with_reservation_message_text)));
            }
            return;
        }
        if (isCar2GoOnlyCarsInFilter()) {
            post(new ShowCarRadarCheckFilterSettingsDialogEvent());
            return;
        }
        // Checked last, so the notifications and the dialog above still appear while the buttons
        // are disabled.
        if(!isMenuOptionsButtonsEnabled) return;

        CarRadarTracking.INSTANCE.trackMapSettingsButtonClick();
        mapView.dismissMenuOptions();
        SxEventBus.postEvent(new ShowCarRadarFlyoutEvent());
        postSticky(new MapItemSelectedEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationContainerUpdatedEvent event) {
        mapView.shiftButtonsOverlayTop(event.getShift());
    }

    public void onMapClick(LatLng latLng) {
        mapMarkerPresenterHierarchy.onMapClick(latLng);
    }

    public void onMapPaddingChanged(boolean performCameraMove) {
        // A padding change that does not move the camera is not passed to the children.
        if (!performCameraMove) return;

        mapMarkerPresenterHierarchy.onMapPaddingChanged();
    }

    public void onMapPositionChange(SxDnMapPosition mapPosition) {
        mapMarkerPresenterHierarchy.onMapPositionChanged(mapPosition);
    }

    public void onMapShadowOverlayClicked() {
        mapView.hideMapShadowOverlay();
        post(new ShowHomeEvent());
    }

    public boolean onMarkerClick(MapMarkerProxy mapMarkerProxy) {
        return mapMarkerPresenterHierarchy.onMarkerClick(mapMarkerProxy);
    }

    public void onMenuButtonClicked() {
        trackMenuButtonClick();
        openMainMenu();
    }

    public void onMenuCollapsed() {
        // Passing null refreshes the overall active state without naming a specific option.
        mapView.setMenuOptionsButtonsState(EventUtils.isAnyMapOptionActive(), null);
    }

    public void onMenuExpanded() {
        mapView.setMenuOptionsButtonIcon(R.drawable.ic_menu_options_close);

        // While the menu shows an overlay with a flyout, ShowHomeEvent is posted as the menu
        // expands.
        if (mapView.menuHasOverlayWithFlyout()) {
            post(new ShowHomeEvent());
        }
    }

    public void onOwnLocationButtonClicked() {
        ownLocationButtonPresenter.onButtonClick();
    }

    public void onProfileButtonClicked() {
        trackProfileButtonClick();
        openMainMenu();
    }

    public void onRemoveMarker(MapMarker mapMarker) {
        if (shouldDebugMarkers() && isTagFromCarMarker(mapMarker)) {
            mapMarkersCount--;
            SxEventBus.postEvent(new DebugCarMarkersCountEvent(mapMarkersCount));
        }
    }

    public void onSearchButtonClicked() {
        trackSearchButtonClick();
        SxEventBus.postEvent(new ShowSearchDashboardEvent());
    }

    public final void openMainMenu() {
        post(new ShowMainMenuEvent());
    }

    public final void setInitialTopLeftButtonState() {
        DnApplication.getInstance();
        // The initial state comes from the stored login preference. The UserChangedEvent and
        // UserLoginRequestReturnedEvent handlers update it later.
        mapView.setTopLeftButtonState(DnApplication.isUserLoggedInPreferences());
    }

    public boolean shouldDebugMarkers() {
        return BuildConfigUtils.isDebugBuild() && DEBUG_MARKERS;
    }

    /**
     * Resets isStarted so start can run again. It also removes the sticky
     * MockLocationDetectedEvent so it is not replayed at the next start.
     */
    public void stop() {
        isStarted = false;
        mapMarkerPresenterHierarchy.stop();
        ownLocationButtonPresenter.stop();
        mapView = null;
        SxEventBus.removeSticky(MockLocationDetectedEvent.class);
        stopEventListening();
    }

    public final void toggleMenuOptionsButtonsEnabled(boolean enabled) {
        isMenuOptionsButtonsEnabled = enabled;
        // The radar button needs all four conditions, while the filter button follows enabled
        // alone. For example, if enabled is true but the filter holds only Car2Go cars, radar is
        // disabled and filter stays enabled.
        mapView.setCarRadarOptionButtonEnabled(enabled && EventUtils.isDriveNowCitySelected() && !isCar2GoOnlyCarsInFilter() && CarRadarExtensionsKt.isCarRadarSectionEnabled());
        mapView.setCarFilterOptionButtonEnabled(enabled);
    }

    public final void checkToUpdateOptionsMenuLabel() {
        // The combined label takes precedence over either single label. When neither filter nor
        // radar is active, the label is left unchanged.
        if (EventUtils.isCarRadarActive() && EventUtils.getCurrentCarFilter().isActive()) {
            mapView.updateOptionsMenuLabel(R.string.car_filter_and_radar_active_text);
        } else if (EventUtils.getCurrentCarFilter().isActive()){
            mapView.updateOptionsMenuLabel(R.string.car_filter_active_text);
        } else if (EventUtils.isCarRadarActive()){
            mapView.updateOptionsMenuLabel(R.string.car_radar_active_text);
        }
    }

    public final void toggleMenuOptionsMenuVisibility() {
        // Refreshes the filter, radar and search option states, then enables or disables the
        // buttons from availability.
        mapView.setMenuOptionsButtonsState(EventUtils.isAnyMapOptionActive(),
                MapOption.getMapOption(MapOption.Type.CAR_FILTER, EventUtils.getCurrentCarFilter().isActive()));

        mapView.setMenuOptionsButtonsState(EventUtils.isAnyMapOptionActive(),
                MapOption.getMapOption(MapOption.Type.CAR_RADAR, EventUtils.isCarRadarActive()));

        mapView.setMenuOptionsButtonsState(EventUtils.isAnyMapOptionActive(),
                MapOption.getMapOption(MapOption.Type.SEARCH, EventUtils.isSearchActive()));

        if(carTypesNotAvailable() || !EventUtils.isDriveNowCarListAvailable()) {
            disableMenuOptionsButtons();
            return;
        }

        enableMenuOptionsButtons();
        // The label is only computed once all three required sticky events exist.
        if(isReadyToUpdateOptionsMenuLabel()) {
            checkToUpdateOptionsMenuLabel();
        }
    }

    public final void trackCarFilterButtonClick() {
        // Each tracker uses the category "Map" with the city id as the label.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "CarFilterButtonClick");
    }

    public final void trackMenuButtonClick() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "MenuButtonClick");
    }

    public final void trackProfileButtonClick() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "ProfileButtonClick");
    }

    public final void trackSearchButtonClick() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "SearchButtonClick");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent userChangedEvent) {
        mapView.setTopLeftButtonState(userChangedEvent.getUser() != null);

        // A null user means logged out. Active favorites are cleared and SearchReadyEvent is
        // re-posted as sticky, so the search option state in the handler below follows.
        if(userChangedEvent.getUser() == null) {
            EventUtils.clearActiveFavorites();
            postSticky(new SearchReadyEvent(EventUtils.isSearchActive()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginRequestReturnedEvent userLoginRequestReturnedEvent) {
        mapView.setTopLeftButtonState(userLoginRequestReturnedEvent.isSuccess());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent citySelectedEvent) {
        // City selection disables the options until a CityUpdatedEvent or CarFilterReadyEvent
        // re-evaluates them through toggleMenuOptionsMenuVisibility.
        disableMenuOptionsButtons();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CarFilterReadyEvent carFilterReadyEvent) {
        toggleMenuOptionsMenuVisibility();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CityUpdatedEvent cityUpdatedEvent) {
        toggleMenuOptionsMenuVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainContainersHierarchyChangedEvent mainContainersHierarchyChangedEvent) {
        mapView.dismissMenuOptions();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CarRadarChangedEvent carRadarChangedEvent) {
        toggleMenuOptionsMenuVisibility();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShowCarRadarViewEvent showCarRadarViewEvent) {
        // Sticky, so a new start restores radar visibility and its radius converter.
        mapView.setCarRadarVisibility(showCarRadarViewEvent.isVisible());
        mapView.setCarRadarRadiusConverter(showCarRadarViewEvent.getRadiusConverter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateCarRadarViewEvent updateCarRadarViewEvent) {
        int newDiameterInPixel = updateCarRadarViewEvent.getNewDiameterInPixel();
        mapView.animateCarRadarDiameter(newDiameterInPixel);
        mapView.setCarRadarDraggerVisibility(updateCarRadarViewEvent.getShouldShowDragger());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationChangedEvent reservationChangedEvent) {
        toggleMenuOptionsMenuVisibility();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SearchReadyEvent searchReadyEvent) {
        mapView.setMenuOptionsButtonsState(EventUtils.isAnyMapOptionActive(), MapOption.getMapOption(MapOption.Type.SEARCH, searchReadyEvent.isActive()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CityListUpdatedEvent cityListUpdatedEvent) {
        // An empty city list disables the options and resets the filter label flag. A non-empty
        // list changes nothing.
        if(cityListUpdatedEvent != null && cityListUpdatedEvent.getCityList().isEmpty()) {
            disableMenuOptionsButtons();
            mapView.resetCarFilterButtonLabelShown();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PressedGestureEvent pressedGestureEvent) {
        mapView.adaptOptionsMenuStateIfNeeded(pressedGestureEvent.getCoordinateX(), pressedGestureEvent.getCoordinateY());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DebugCarMarkersEvent debugCarMarkersEvent) {
        // A null event turns debugging off.
        DEBUG_MARKERS = debugCarMarkersEvent != null && debugCarMarkersEvent.isShouldDebugCarMarkers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapSettingsChangedEvent mapSettingsChangedEvent) {
        mapView.updateMapSettings(mapSettingsChangedEvent.getMapSettings());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapButtonsDoUpdateEvent updateVisibilityEvent) {
        mapView.setMapButtonsVisibility(updateVisibilityEvent.isVisible());
        // Hidden buttons set the flag, and visible buttons clear it.
        shouldUpdateMapButtons = !updateVisibilityEvent.isVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapPaddingDoUpdateEvent mapPaddingDoUpdateEvent) {
        // The bottom padding is always recorded, even when the buttons are not shifted.
        mapView.setLastKnowMapBottomPadding(mapPaddingDoUpdateEvent.getPaddingBottom());
        if (shouldUpdateMapButtons && ViewManager.isCarRadarFragmentAttached() && mapPaddingDoUpdateEvent.getPaddingBottom() != 0) {
            // The buttons shift only while hidden, with the car radar fragment attached and
            // non-zero padding. For example, a padding of 400 gives a shift of -260f, which is 65%
            // of the padding upward.
            mapView.updateMapButtonsPadding(-mapPaddingDoUpdateEvent.getPaddingBottom() * 0.65f);
        }
    }
}
