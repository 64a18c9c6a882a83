/*
 * Drives the own-location button. It keeps the button icon active or inactive from location
 * provider and status events. A click passes permission, mock-location and GPS-or-network checks
 * in turn, and any failure stops it. With no current location fix, it starts location updates,
 * shows a searching notification and zooms to the selected city. With a fix, it zooms to the
 * user's own location when search or favorites are on, and otherwise asks for the nearest city
 * item to be selected. The car-radar check can end either path early when it already zoomed to
 * that location.
 */
package com.dn.drivenow.plugin.map;

import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.CityItemDoSelectNearestEvent;
import com.dn.drivenow.event.LocationUpdatesDoStartEvent;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.permission.PermissionGrantedEvent;
import com.dn.drivenow.event.permission.PermissionType;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.LocationProviderStatusEvent;
import com.dn.drivenow.event.sticky.LocationStatusChangedEvent;
import com.dn.drivenow.event.sticky.MockLocationDetectedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.CarRadarExtensionsKt;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.PermissionsUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapOwnLocationButtonPresenter extends EventListeningChildPresenter<MapView> {
    /**
     * Cached from the last sticky provider status event; false until one arrives, so the icon
     * starts inactive.
     */
    public boolean isLocationProviderAvailable = false;
    /**
     * Sent inside the PermissionGrantedEvent to mark this presenter as the requester.
     */
    public static final String TAG = "MapOwnLocationButtonPresenter";

    public final PermissionsUtils permissionsUtils = new PermissionsUtils();

    public void onButtonClick() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "OwnLocationButtonClick");
        onOwnLocationClicked();

    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LocationProviderStatusEvent locationProviderStatusEvent) {
        // The provider flag is cached because LocationStatusChangedEvent carries no provider state
        // and reuses it.
        isLocationProviderAvailable = locationProviderStatusEvent.isLocationProviderAvailable();
        onLocationStatusEnabled(isLocationProviderAvailableAndLocationEnabled());
    }

    public final boolean isLocationProviderAvailableAndLocationEnabled() {
        return isLocationProviderAvailable && EventUtils.isLocationEnabled();
    }

    public final void onLocationStatusEnabled(boolean isLocationEnabled) {
        view.setOwnLocationButtonIcon(isLocationEnabled ? R.drawable.ic_map_locateme_active : R.drawable.ic_map_locateme_inactive);
    }

    public final void onOwnLocationClicked() {
        // The permission request carries a PermissionGrantedEvent tagged with TAG; a false result
        // ends the click here.
        if (!permissionsUtils.checkPermissionLocation(
                true,
                true,
                new PermissionGrantedEvent(PermissionType.LOCATION, TAG),
                null
        )) {
            return;
        }

        if (EventUtils.hasMockLocationDetected()) {
            // A detected mock location is reported as a sticky event and the click goes no
            // further.
            postSticky(new MockLocationDetectedEvent());
            return;
        }

        if (!LocationUtils.checkGpsOrNetworkStatus(true, true)) {
            return;
        }

        // No fix yet: start updates, show the searching notification, and fall back to the
        // selected city's location.
        if (LocationUtils.getCurrentLocation() == null) {
            SxEventBus.postEvent(new LocationUpdatesDoStartEvent());
            post(new NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.dialog_searching_for_gps_signal_text), 0));
            zoomToCityIfPossible();
        } else {
            // Nothing more to do when the car radar already zoomed to the current location
            if (CarRadarExtensionsKt.didZoomToLocationWithCarRadar(LocationUtils.getCurrentLocation())) {
                return;
            }

            // In search or favorite mode, the map zooms straight to the user; otherwise
            // CityItemDoSelectNearestEvent handles the rest.
            if (EventUtils.isSearchOn() || EventUtils.isFavoriteOn()) {
                zoomToOwnLocation();
            } else {
                post(new CityItemDoSelectNearestEvent());
            }
        }
    }

    public final void zoomToCityIfPossible() {
        CitySelectedEvent citySelectedEvent = getSticky(CitySelectedEvent.class);
        if (citySelectedEvent != null && citySelectedEvent.getCity() != null) {
            Location cityLocation = LocationFactory.from(citySelectedEvent.getCity());
            // Nothing more to do when the car radar already zoomed to the city location
            if (CarRadarExtensionsKt.didZoomToLocationWithCarRadar(cityLocation)) {
                return;
            }
            // City zoom 14.5 is one and a half levels wider than the own-location zoom of 16.
            SxDnMapPosition mapPosition = new SxDnMapPosition(cityLocation, 14.5F);
            post(new MapDoPositionEvent(mapPosition, false));
        }
    }

    public final void zoomToOwnLocation() {
        SxDnMapPosition ownLocationMapPosition = new SxDnMapPosition(LocationUtils.getCurrentLocation(), 16.0F);
        post(new MapDoPositionEvent(ownLocationMapPosition, false));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LocationStatusChangedEvent event) {
        // The icon is recomputed with the cached provider flag and the current location-enabled
        // state.
        onLocationStatusEnabled(isLocationProviderAvailableAndLocationEnabled());
    }
}
