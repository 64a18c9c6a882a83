/*
 * Draws one map marker for the car of the current reservation and keeps it in step with sticky
 * ReservationChangedEvent posts delivered on the main thread. start stores the MapView and begins
 * listening, and each reservation update either clears the marker or creates or moves it through
 * updateReservedCarMarker. A marker is cleared when the reservation is inactive or rented, or when
 * the reservation fragment detaches. The markerVisible field is shared by the zoom callback and
 * marker creation, so a new marker takes whatever visibility the last camera move decided.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ReservationFragmentDetachedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.map.MapPresenter;
import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.CarMarkerIconFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.ViewManager;
import com.dn.drivenow.util.wrapper.CarWrapperUtils;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapReservedCarMarkerPresenter extends EventListeningPresenter implements MapPresenter {

    /**
     * Last visibility applied from a map position; it starts false, so a marker built before any
     * camera callback stays hidden until the zoom goes above 13.
     */
    public boolean markerVisible = false;
    public MapView mapView;
    /**
     * Marker currently on the map for reservedCar, or null when none is drawn;
     * removeExistingReservedCarMarker both removes it from the map and nulls it.
     */
    public MapMarker reservedCarMarker;

    /**
     * Car the marker shows; shouldCarBeDrawn compares each incoming car against this value.
     */
    public Car reservedCar;

    /**
     * Resetting both car and marker makes the next reservation update build a fresh marker instead
     * of moving an old one.
     */
    public final void clearReservedCar() {
        reservedCar = null;
        removeExistingReservedCarMarker();
    }

    /**
     * A null car yields null; otherwise the car's current position is turned into a Location used
     * for marker placement.
     */
    public Location getCurrentCarLocation(Car car) {
        if (car == null) {
            return null;
        }
        SxDnLocation location = car.getCurrentPosition();
        return LocationFactory.from(location.getLatitude(), location.getLongitude());
    }

    public final int getReservedCarIconResId(Car car) {
        return CarMarkerIconFactory.createCarMarkerIcon(car).getActiveIconResId();
    }

    /**
     * True only when the zoom decision differs from the stored flag, e.g. zoom 14 while hidden or
     * zoom 12 while shown, so setVisible runs once per threshold crossing rather than on every
     * camera move.
     */
    public final boolean hasSurpassedMarkerVisibilityLimit(SxDnMapPosition mapPosition) {
        return shouldDisplayMarker(mapPosition) != markerVisible;
    }

    /**
     * A null event counts as active, so onEvent goes on to draw; an inactive or rented reservation
     * removes the marker.
     */
    public final boolean isReservationInactiveOrDriving(ReservationChangedEvent event) {
        if (event == null) {
            return false;
        }

        Reservation reservation = event.getReservation();
        return reservation.isInactive() || reservation.isRented();
    }

    /**
     * Matches by marker id, and only while both a marker and a car are held.
     */
    public final boolean isReservedMarker(MapMarker mapMarker) {
        return reservedCarMarker != null
                && reservedCar != null
                && reservedCarMarker.getId().equals(mapMarker.getId());
    }

    /**
     * Being sticky, the last reservation event is delivered again when listening starts, which
     * redraws the marker after start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationChangedEvent event) {
        if (isReservationInactiveOrDriving(event)) {
            clearReservedCar();
            return;
        }

        // If a map item selection is still stored as sticky while the reservation fragment is
        // attached, it is dropped and an empty MapItemSelectedEvent is posted in its place.
        if (getSticky(MapItemSelectedEvent.class) != null && ViewManager.isReservationFragmentAttached()) {
            SxEventBus.removeSticky(MapItemSelectedEvent.class);
            post(new MapItemSelectedEvent());
        }

        // This local shadows the field, so shouldCarBeDrawn below compares the new car with the
        // previously held one.
        Car reservedCar = CarWrapperUtils.wrapCar(event.getReservation().getCar());
        // Redraw is skipped only for the same car when the held car cannot do a handshake; with no
        // car held, or a different car, it always proceeds.
        if (!shouldCarBeDrawn(reservedCar)) {
            return;
        }

        updateReservedCarMarker(reservedCar);
    }

    @Override
    public void onMapClick(LatLng latitudeLongitude) {
    }

    @Override
    public void onMapPaddingChanged() {
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition mapPosition) {
        // Camera moves that do not cross the zoom threshold are ignored.
        if (!hasSurpassedMarkerVisibilityLimit(mapPosition)) {
            return;
        }

        // The flag is recorded even with no marker, so a marker created later starts with this
        // visibility.
        markerVisible = shouldDisplayMarker(mapPosition);
        if (reservedCarMarker != null) {
            reservedCarMarker.setVisible(markerVisible);
        }
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        // Returning true reports the reserved marker's click as handled; any other marker is left
        // unhandled.
        if (isReservedMarker(marker)) {
            return true;
        }
        return false;
    }

    public final void removeExistingReservedCarMarker() {
        if (reservedCarMarker != null) {
            reservedCarMarker.remove();
            reservedCarMarker = null;
        }
    }

    public final boolean shouldCarBeDrawn(Car car) {
        return reservedCar == null
                || reservedCar.canDoHandshake()
                || !reservedCar.hasSameIdentifier(car);
    }

    /**
     * Strictly above 13: zoom 13.0 hides, 13.5 shows; a null position hides.
     */
    public final boolean shouldDisplayMarker(SxDnMapPosition mapPosition) {
        if (mapPosition == null) {
            return false;
        }
        return mapPosition.getZoomLevel() > 13;
    }

    @Override
    public void start(MapView mapView) {
        // The view is set before listening starts because a sticky event delivered on registration
        // can reach updateReservedCarMarker, which calls mapView.
        this.mapView = mapView;
        super.startEventListening();
    }

    @Override
    public void stop() {
        // Listening stops before the view is dropped; the marker and car fields are kept.
        super.stopEventListening();
        mapView = null;
    }

    /**
     * The first call builds the marker with a bottom-centre anchor (0.5, 1) so the icon's tip sits
     * on the car, using the current visibility and a reserved-car z-index; later calls only change
     * icon and position and keep visibility and z-index.
     */
    public final void updateReservedCarMarker(Car reservedCar) {
        this.reservedCar = reservedCar;
        if (reservedCarMarker == null) {
            MarkerDescriptor reservedCarMarkerDescriptor = new MarkerDescriptor();
            reservedCarMarkerDescriptor.position(getCurrentCarLocation(this.reservedCar));
            reservedCarMarkerDescriptor.icon(getReservedCarIconResId(this.reservedCar));
            reservedCarMarkerDescriptor.anchor(0.5f, 1f);
            reservedCarMarkerDescriptor.visible(markerVisible);
            reservedCarMarkerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOf(reservedCar, true));
            reservedCarMarker = mapView.addMarker(reservedCarMarkerDescriptor);
        } else {
            reservedCarMarker.setIcon(getReservedCarIconResId(this.reservedCar));
            reservedCarMarker.setPosition(getCurrentCarLocation(this.reservedCar));
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread and clears the car and its
     * marker.
     */
    @Subscribe
    public void onEvent(ReservationFragmentDetachedEvent event) {
        clearReservedCar();
    }
}
