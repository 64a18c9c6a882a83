/*
 * Child map presenter that moves the camera. It republishes map position changes as a sticky
 * MapPositionChangedEvent and carries out MapDoPositionEvent and MapDoShowAreaEvent requests on
 * the view. When charging, fuel or public transport layers are switched on, it posts a new
 * MapDoPositionEvent so that stations come into view, and that request returns through the bus to
 * its own handler. It ignores map clicks and padding changes and never consumes marker clicks.
 */
package com.dn.drivenow.plugin.map;

import android.location.Location;

import com.dn.drivenow.appkit.model.LocationBasedRentalItem;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.MapDoShowAreaEvent;
import com.dn.drivenow.event.MapPositionChangedEvent;
import com.dn.drivenow.event.sticky.ChargingStationsToggledEvent;
import com.dn.drivenow.event.sticky.FuelStationsToggledEvent;
import com.dn.drivenow.event.sticky.PublicTransportStationsToggledEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.util.EventUtils;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapZoomPresenter extends EventListeningChildPresenter<MapView> implements MapPresenter {

    @Override
    public void onMapClick(LatLng latLng) {
        //not used in this presenter
    }

    @Override
    public void onMapPaddingChanged() {
        //not used in this presenter
    }

    @Override
    public boolean onMarkerClick(MapMarker proxy) {
        // Always false, so marker clicks are left to the other presenters.
        return false;
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition mapPosition) {
        postSticky(new MapPositionChangedEvent(mapPosition));
    }

    public final boolean additionalMapItemInsideVisibleArea(LocationBasedRentalItem closestChargingStation) {
        LatLng latLngOfNearestChargingStation = new LatLng(closestChargingStation.getLatitude(), closestChargingStation.getLongitude());

        // Tests whether the item's coordinates fall inside the bounds of the currently visible
        // region.
        return view.getMapProjection().getVisibleRegion().latLngBounds.contains(latLngOfNearestChargingStation);
    }

    /**
     * Linear scan measured from the map centre. The first item seeds the minimum, ties keep the
     * earlier item, and null or empty input returns null. For example, distances of 500, 200 and
     * 200 select the second item.
     */
    public final <T extends LocationBasedRentalItem> T getNearestAdditionalMapItem(List<T> navigatableItems) {
        if (navigatableItems == null || navigatableItems.isEmpty()) return null;

        Location currentLocation = view.getCurrentMapPosition().getCenter();
        T nearestChargingStation = navigatableItems.get(0);
        float shortestDistance = LocationUtils.getLinearDistanceInMeters(currentLocation.getLatitude(), currentLocation.getLongitude(), nearestChargingStation.getLatitude(), nearestChargingStation.getLongitude());

        for (T chargingStation : navigatableItems) {
            float distance = LocationUtils.getLinearDistanceInMeters(currentLocation.getLatitude(), currentLocation.getLongitude(), chargingStation.getLatitude(), chargingStation.getLongitude());

            if (distance < shortestDistance) {
                shortestDistance = distance;
                nearestChargingStation = chargingStation;
            }
        }

        return nearestChargingStation;
    }

    public final boolean isOuterStationsZoomLevel(float currentZoomLevel) {
        // Any zoom below 13.0 counts as zoomed out. Exactly 13.0 does not.
        return currentZoomLevel < 13.0f;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapDoPositionEvent mapDoPositionEvent) {
        // An unset zoom is replaced with the current zoom by mutating the event's position, so the
        // move keeps the present zoom level.
        if (mapDoPositionEvent.getPosition().isZoomLevelUnset()) {
            float currentZoomLevel = view.getCurrentMapPosition().getZoomLevel();
            mapDoPositionEvent.getPosition().setZoomLevel(currentZoomLevel);
        }
        view.goToPosition(mapDoPositionEvent.getPosition(), mapDoPositionEvent.isShouldOptimizeMapVisibility(), mapDoPositionEvent.getDuration());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapDoShowAreaEvent mapDoShowAreaEvent) {
        view.goToArea(mapDoShowAreaEvent.getArea(), mapDoShowAreaEvent.isShouldOptimizeMapVisibility());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChargingStationsToggledEvent mainLogicChargingStationsToggledEvent) {
        // Only switching a layer on moves the camera.
        if (!mainLogicChargingStationsToggledEvent.isActive()) return;
        showNearestStationInVisibleArea(EventUtils.getChargingStations());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FuelStationsToggledEvent mainLogicFuelStationsToggledEvent) {
        if (!mainLogicFuelStationsToggledEvent.isActive()) return;
        showNearestStationInVisibleArea(EventUtils.getFuelStations());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublicTransportStationsToggledEvent publicTransportStationsToggledEvent) {
        if (!publicTransportStationsToggledEvent.isActive()) return;

        // Keeps the current centre and zooms to 15.1 without looking up any station.
        SxDnMapPosition mapPosition = view.getCurrentMapPosition();
        mapPosition.setZoomLevel(15.1f);
        SxEventBus.postEvent(new MapDoPositionEvent(mapPosition, false));
    }

    public final <T extends LocationBasedRentalItem> void showNearestStationInVisibleArea(List<T> navigatableItems) {
        LocationBasedRentalItem nearestNavigatable = getNearestAdditionalMapItem(navigatableItems);
        if (nearestNavigatable == null) return;

        // At zoom 11 the camera moves to the nearest station at 13.1. At zoom 15 with the nearest
        // station off-screen, it moves there at 14.0. At zoom 15 with the station already visible,
        // it does not move.
        if (isOuterStationsZoomLevel(view.getCurrentMapPosition().getZoomLevel())) {
            zoomTo(nearestNavigatable, 13.1f);
        } else if (!additionalMapItemInsideVisibleArea(nearestNavigatable)) {
            zoomTo(nearestNavigatable, 14.0f);
        }
    }

    public final void zoomTo(LocationBasedRentalItem navigatable, float zoomLevel) {
        // Zooming goes through the bus, so the MapDoPositionEvent handler above performs the move.
        SxDnMapPosition navigatablePosition = new SxDnMapPosition(LocationFactory.from(navigatable), zoomLevel);
        SxEventBus.postEvent(new MapDoPositionEvent(navigatablePosition, false));
    }
}
