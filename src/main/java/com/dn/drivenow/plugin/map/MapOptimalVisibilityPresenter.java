/*
 * Moves the map camera so a selected map item, and for some item kinds the user's current origin,
 * are on screen. It runs on a sticky MapItemSelectedEvent, and on padding changes, where it falls
 * back to the reserved car when nothing is selected. optimizeMapPositionVisibility resolves the
 * two points and stops if both are already visible. Otherwise animateMap chooses between
 * recentering, panning to the item, or fitting both points, based on their screen distance and
 * their distance in metres. For charging, fuel and public transport stations, and when there is no
 * selection event, the origin is replaced by the item itself.
 */
package com.dn.drivenow.plugin.map;

import android.graphics.Point;
import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.util.EventUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapOptimalVisibilityPresenter extends EventListeningPresenter implements MapPresenter {

    /**
     * Pixel paddings from dimension resources, read when the class is first initialized.
     */
    public static final int VERTICAL_DISTANCE_PADDING = DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythmThirdPlusRhythmEighth);
    public static final int HORIZONTAL_DISTANCE_PADDING = DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythmThirdPlusRhythmEighth);
    public static final int DEFAULT_BOUNDS_PADDING = DnApplication.getResourceFactory().getDimension(R.dimen.Android_Design_rhythmThird);
    public MapView mapView;

    /**
     * Checks the selection flags in order: car, parking space, charging, fuel, public transport
     * station, favorite. The first match wins; null is returned when none match, and
     * optimizeMapPositionVisibility treats null as nothing to do.
     */
    public final SxDnMapPosition getMarkerLocation(MapItemSelectedEvent mapItemSelectedEvent) {
        if (mapItemSelectedEvent.isAnyCarSelected()) {
            return new SxDnMapPosition(LocationFactory.from(mapItemSelectedEvent.getCar()));
        } else if (mapItemSelectedEvent.isParkingSpaceSelected()) {
            return new SxDnMapPosition(LocationFactory.from(mapItemSelectedEvent.getParkingSpace()));
        } else if (mapItemSelectedEvent.isChargingStationSelected()) {
            return new SxDnMapPosition(LocationFactory.from(mapItemSelectedEvent.getChargingStation()));
        } else if (mapItemSelectedEvent.isFuelStationSelected()) {
            return new SxDnMapPosition(LocationFactory.from(mapItemSelectedEvent.getFuelStation()));
        } else if (mapItemSelectedEvent.isPublicTransportStationSelected()) {
            return new SxDnMapPosition(LocationFactory.from(mapItemSelectedEvent.getPublicTransportStation().getLocation()));
        } else if (mapItemSelectedEvent.isFavoriteSelected()) {
            return new SxDnMapPosition(LocationFactory.from(mapItemSelectedEvent.getFavorite()));
        }
        return null;
    }

    /**
     * favoriteLatLng holds the item position and pickupLatLng the user origin, as
     * optimizeMapPositionVisibility passes them; fields are the bounds spanning both points.
     */
    public final void animateMap(Location userOrigin, Location markerLocation, LatLng pickupLatLng, LatLng favoriteLatLng, LatLngBounds currentMapBounds, LatLngBounds fields) {
        Point fPoint = mapView.getMapProjection().toScreenLocation(favoriteLatLng);
        Point pPoint = mapView.getMapProjection().toScreenLocation(pickupLatLng);

        // Screen-pixel gaps between the two points plus padding. For example, points 300 px apart
        // vertically with 40 px padding give 340, which fits a 1200 px visible height.
        double verticalPadding = (Math.abs(pPoint.y - fPoint.y) + VERTICAL_DISTANCE_PADDING);
        double horizontalPadding = (Math.abs(pPoint.x - fPoint.x) + HORIZONTAL_DISTANCE_PADDING);

        // If the gap fits in both directions, the camera moves to the centre of the bounds and
        // keeps the current zoom.
        if (verticalPadding < mapView.getMapVisibleHeight() && horizontalPadding < mapView.getMapVisibleWidth()) {
            LatLng cameraNewCenter = new LatLng(fields.getCenter().latitude, fields.getCenter().longitude);
            mapView.animateMapCamera(CameraUpdateFactory.newLatLngZoom(cameraNewCenter, mapView.getCurrentMapPosition().getZoomLevel()));
        } else if (userOrigin == null || markerLocation.distanceTo(userOrigin) > 1000.0F) {
            if(!currentMapBounds.contains(favoriteLatLng)) {
                mapView.animateMapCamera(CameraUpdateFactory.newLatLngZoom(favoriteLatLng, mapView.getCurrentMapPosition().getZoomLevel()));
            }
        } else {
            // Points within 1000 m that do not fit at the current zoom: the camera fits the bounds
            // with default padding, which changes the zoom.
            mapView.animateMapCamera(CameraUpdateFactory.newLatLngBounds(fields, DEFAULT_BOUNDS_PADDING));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemSelectedEvent mapItemSelectedEvent){
        // The handler dereferences mapView without a null check, so it relies on start having run.
        if(mapView.isFullyVisible()) return;
        // Only non-empty, user-made selections move the camera; auto-selected items leave it
        // alone.
        if (mapItemSelectedEvent != null && !mapItemSelectedEvent.isEmpty() && !mapItemSelectedEvent.isAutoSelected()) {
            optimizeMapPositionVisibility(getMarkerLocation(mapItemSelectedEvent), shouldExcludeOriginFromOptimization(mapItemSelectedEvent));
        }
    }

    @Override
    public void onMapClick(LatLng position) {
        //Not implemented
    }

    @Override
    public void onMapPaddingChanged() {
        if (mapView == null) {
            return;
        }
        // A padding change alters the visible region, so the current selection is optimized again.
        MapItemSelectedEvent mapIeMapItemSelectedEvent = getSticky(MapItemSelectedEvent.class);
        if (mapIeMapItemSelectedEvent != null && !mapIeMapItemSelectedEvent.isEmpty()) {
            optimizeMapPositionVisibility(getMarkerLocation(mapIeMapItemSelectedEvent), shouldExcludeOriginFromOptimization(mapIeMapItemSelectedEvent));
        } else {
            // Otherwise follow the reserved car:
            ReservationChangedEvent mappedEvent;
            if ((mappedEvent = getSticky(ReservationChangedEvent.class)) == null) return;
            Reservation reservation = mappedEvent.getReservation();
            // Only a car that is reserved but not yet rented is followed.
            if (reservation.isNoReservation() || reservation.isRented()) return;
            optimizeMapPositionVisibility(
                    new SxDnMapPosition(LocationFactory.from(reservation.getCar())), shouldExcludeOriginFromOptimization(mapIeMapItemSelectedEvent));
        }
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition mapPosition) {
        //Not implemented
    }

    public final void optimizeMapPositionVisibility(SxDnMapPosition mapPosition, boolean shouldExcludeOriginFromOptimization) {
        if (mapPosition == null) {
            return;
        }

        Location markerLocation = mapPosition.getCenter();
        Location userOrigin;
        // If there is no current origin or the origin is excluded, it becomes the item itself.
        // Both points are then equal, the bounds collapse to one point, and the screen gap is only
        // the padding.
        if ((userOrigin = EventUtils.getCurrentOrigin()) == null || shouldExcludeOriginFromOptimization) { //just center the car/station
            userOrigin = markerLocation;
        }
        LatLng favoriteLatLng = new LatLng(markerLocation.getLatitude(), markerLocation.getLongitude());
        LatLng pickupLatLng = new LatLng(userOrigin.getLatitude(), userOrigin.getLongitude());
        LatLngBounds currentMapBounds = mapView.getMapProjection().getVisibleRegion().latLngBounds;

        // Nothing moves when both points already lie in the visible region.
        if (currentMapBounds.contains(favoriteLatLng) && currentMapBounds.contains(pickupLatLng)) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(favoriteLatLng);
        builder.include(pickupLatLng);
        animateMap(userOrigin, markerLocation, pickupLatLng, favoriteLatLng, currentMapBounds, builder.build());
    }

    /**
     * Returns true for a null event and for charging, fuel and public transport stations; cars,
     * parking spaces and favorites keep the user origin in the framing.
     */
    public final boolean shouldExcludeOriginFromOptimization(MapItemSelectedEvent mapItemSelectedEvent) {
        return mapItemSelectedEvent == null || mapItemSelectedEvent.isChargingStationSelected() || mapItemSelectedEvent.isFuelStationSelected() || mapItemSelectedEvent.isPublicTransportStationSelected();
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        return false;
    }

    @Override
    public void start(MapView view) {
        mapView = view;
        super.startEventListening();
    }

    @Override
    public void stop() {
        // Listening stops before mapView is cleared, so handlers that use mapView without a null
        // check do not run once it is null.
        super.stopEventListening();
        mapView = null;
    }
}
