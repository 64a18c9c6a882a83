/*
 * Draws one map marker at the handshake destination of the currently reserved car, and shows it
 * only when the map zoom is above 13. Sticky reservation-change events drive it: an inactive
 * reservation or a car that cannot do a handshake clears the marker, a car with a new identifier
 * creates or moves it, and a detached reservation fragment clears it too. start must run first,
 * because it stores the map view that marker creation needs. Zoom changes touch the marker only
 * when they cross the threshold, and that state is tracked in markerVisible.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.ReservationFragmentDetachedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.map.MapPresenter;
import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.CarMarkerIconHandshakeDestination;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.wrapper.CarWrapperUtils;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapHandshakeDestinationMarkerPresenter extends EventListeningPresenter implements MapPresenter {

    public MapView mapView;
    /**
     * Null whenever no marker is on the map; removeExistingMarker removes the marker and resets
     * this field.
     */
    public MapMarker destinationMarker;
    /**
     * Car whose destination was last drawn; it is compared by identifier so repeated events for
     * the same car are skipped.
     */
    public Car reservedCar;
    /**
     * Last visibility applied by zoom; new markers are created with it, so they start in the
     * current zoom state.
     */
    public boolean markerVisible = false;

    @Override
    public void start(MapView mapView) {
        this.mapView = mapView;
        startEventListening();
    }

    /**
     * Because the subscription is sticky, the last posted reservation event is delivered as soon
     * as listening starts in start, so a reservation that already exists gets its marker; the main
     * thread is used because markers are touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationChangedEvent reservationChangedEvent) {
        if (isReservationInactive(reservationChangedEvent)) {
            clearDestination();
            return;
        }

        Car car = CarWrapperUtils.wrapCar(reservationChangedEvent.getReservation().getCar());

        if (!car.canDoHandshake()) {
            clearDestination();
            return;
        }

        // A car with the same identifier as the one already drawn returns here, so repeated events
        // for one reservation neither add a marker nor move it.
        if (!shouldDestinationBeDrawn(car)) {
            return;
        }

        updateDestinationMarker(car);
    }

    public final void clearDestination() {
        reservedCar = null;
        removeExistingMarker();
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition sxDnMapPosition) {
        // Example: markerVisible false and zoom 14 means the limit is passed and the marker is
        // shown; zoom 12 in the same state returns here without work.
        if (!hasSurpassedMarkerVisibilityLimit(sxDnMapPosition)) return;

        markerVisible = shouldDisplayMarker(sxDnMapPosition);
        if (destinationMarker != null) {
            destinationMarker.setVisible(markerVisible);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // do nothing.
    }

    @Override
    public boolean onMarkerClick(MapMarker markerClicked) {
        // The click is consumed only for the destination marker, matched by marker id, and only
        // while a reserved car is set.
        return isReservedMarker(markerClicked);
    }

    @Override
    public void onMapPaddingChanged() {
        // do nothing.
    }

    @Override
    public void stop() {
        stopEventListening();
        mapView = null;
    }

    @Subscribe
    public void onEvent(ReservationFragmentDetachedEvent reservationFragmentDetachedEvent) {
        clearDestination();
    }

    public final void removeExistingMarker() {
        if (destinationMarker != null) {
            destinationMarker.remove();
            destinationMarker = null;
        }
    }

    public final boolean shouldDestinationBeDrawn(Car reservedCar) {
        // True when nothing is drawn yet or when the new car's identifier differs from the stored
        // one.
        return this.reservedCar == null || !this.reservedCar.hasSameIdentifier(reservedCar);
    }

    public final boolean isReservationInactive(final ReservationChangedEvent reservationChangedEvent) {
        if (reservationChangedEvent != null) {
            return reservationChangedEvent.getReservation().isInactive();
        }
        return false;
    }

    public final boolean isReservedMarker(final MapMarker markerClicked) {
        return destinationMarker != null && reservedCar != null && (destinationMarker.getId().equals(markerClicked.getId()));
    }

    public final boolean shouldDisplayMarker(SxDnMapPosition sxDnMapPosition) {
        // Strictly greater, so zoom exactly 13.0 hides the marker.
        return sxDnMapPosition != null && sxDnMapPosition.getZoomLevel() > 13.0f;
    }

    public final boolean hasSurpassedMarkerVisibilityLimit(SxDnMapPosition sxDnMapPosition) {
        return shouldDisplayMarker(sxDnMapPosition) != markerVisible;
    }

    public final void updateDestinationMarker(Car reservedCar) {
        this.reservedCar = reservedCar;
        if (this.reservedCar.canDoHandshake()) {


            // The first call builds a marker at the car's location, anchored bottom-centre, with
            // visibility taken from markerVisible; later calls with a new car only move the
            // existing marker.
            if (destinationMarker == null) {
                this.reservedCar.getHandshakeInfo().getCurrentLocation();
                MarkerDescriptor markerDescriptor = new MarkerDescriptor();
                markerDescriptor.position(LocationFactory.from(reservedCar));
                markerDescriptor.icon(new CarMarkerIconHandshakeDestination().getActiveIconResId());
                markerDescriptor.anchor(0.5f, 1.0f);
                markerDescriptor.visible(markerVisible);
                markerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOf(reservedCar, true));

                // Relies on start having set mapView; after stop this field is null.
                destinationMarker = mapView.addMarker(markerDescriptor);
            } else {
                destinationMarker.setPosition(LocationFactory.from(reservedCar));
            }
        }
    }

}
