/*
 * Keeps a walking route between the user's current origin and a chosen destination up to date and
 * publishes it on the event bus. Bus events set the origin or destination fields, and most changes
 * lead into updateRouteIfNecessary. That method removes the route when an end is missing, posts a
 * distance-only sticky RouteUpdatedEvent when the points are 5000 m or more apart, and otherwise
 * asks GoogleApiManager for walking routes. The asynchronous answer reaches processResult through
 * routeResponseListener, which takes the first route and posts it as a sticky event together with
 * widened bounds and a polyline. origin, destination and wasMapItemSelected are mutable state
 * shared by all these paths.
 */
package com.dn.drivenow.plugincontroller;

import android.location.Location;

import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.RouteRemovedEvent;
import com.dn.drivenow.event.RouteUpdatedEvent;
import com.dn.drivenow.event.SearchedAddressUpdatedEvent;
import com.dn.drivenow.event.sticky.LocationChangedEvent;
import com.dn.drivenow.event.sticky.LocationStatusChangedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteActiveListUpdatedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.util.BuildConfigUtils;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.RouteUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;
import com.draledor.common.restservice.googleapi.GoogleApiManager;
import com.draledor.common.restservice.googleapi.routing.model.GoogleRoute;
import com.draledor.common.restservice.googleapi.routing.model.GoogleRouteList;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RoutePluginController extends SxPluginController {

    /**
     * Routes are requested only below this straight-line distance; pairs farther apart get an
     * event with the distance alone.
     */
    private static final float ROUTE_MAX_DISTANCE_METERS = 5000;
    /**
     * Origin moves of 10 m or less are ignored, so an origin that shifts by 8 m keeps the current
     * route and sends no new request.
     */
    private static final float MAX_DISTANCE_FOR_ROUTE_UPDATE_IN_METERS = 10;

    public final GoogleApiManager googleApiManager;

    public LatLng origin;
    public LatLng destination;
    /**
     * Marks a destination taken from the reserved car, so the end of a reservation clears only
     * that destination and never one picked on the map.
     */
    public boolean destinationIsFromReservation;
    /**
     * Stored when a route is computed and read again by processResult, so a response carries
     * whatever value the latest updateRouteIfNecessary call stored.
     */
    public boolean wasMapItemSelected;

    public RoutePluginController(GoogleApiManager googleApiManager) {
        this.googleApiManager = googleApiManager;
    }

    @Subscribe
    public void onEvent(MapItemSelectedEvent event) {
        // The origin is refreshed first so that, in favorite mode, the route for the selected item
        // starts at the favorite.
        refreshOriginIfNeeded();

        ReservationChangedEvent reservationChangedEvent =
                SxEventBus.getSticky(ReservationChangedEvent.class);

        // While a car is reserved but not yet rented, the route to the car wins and map selections
        // leave the destination alone.
        if(isReservationActiveAndNotDriving(reservationChangedEvent)) {
            return;
        }

        // An empty selection or a charging, fuel, transit or favorite item yields a null
        // destination, which makes updateRouteIfNecessary remove the route.
        destination = isSelectedItemRoutable(event) ? LocationFactory.from(event.getLocation()) : null;
        updateRouteIfNecessary(true);
    }

    @Subscribe
    public void onEvent(ReservationChangedEvent event) {

        if (isReservationActiveAndNotDriving(event)) {
            setReservedCarAsDestination(event);
            updateRouteIfNecessary(false);
        } else if (destination != null && destinationIsFromReservation) {
            destination = null;
            destinationIsFromReservation = false;
            removeRoute();
        }
    }

    @Subscribe
    public void onEvent(LocationChangedEvent event) {
        refreshOrigin();
    }

    @Subscribe
    public void onEvent(LocationStatusChangedEvent event) {
        refreshOrigin();
    }

    @Subscribe
    public void onEvent(UserFavoriteActiveListUpdatedEvent event) {
        refreshOrigin();
    }

    @Subscribe
    public void onEvent(SearchedAddressUpdatedEvent event) {
        refreshOrigin();
    }

    public final void setReservedCarAsDestination(ReservationChangedEvent reservationChangedEvent) {
        // The car is turned into a Location first and then into a LatLng.
        destination = LocationFactory.from(LocationFactory.from(reservationChangedEvent.getReservation().getCar()));
        destinationIsFromReservation = true;
    }

    public final boolean isReservationActiveAndNotDriving(ReservationChangedEvent event) {
        // A null event means no reservation has been posted as sticky, which counts as no active
        // reservation.
        return event != null && !event.getReservation().isInactive() && !event.getReservation().isRented();
    }

    public final boolean isSelectedItemRoutable(MapItemSelectedEvent event) {
        return !event.isEmpty()
                && !event.isChargingStationSelected()
                && !event.isFuelStationSelected()
                && !event.isPublicTransportStationSelected()
                && !event.isFavoriteSelected();
    }

    public final void refreshOriginIfNeeded() {
        // The origin is refreshed when a favorite is selected, or when favorite mode is on but the
        // origin differs from the favorite's location.
        if (EventUtils.isFavoriteSelected()) {
            refreshOrigin();
        } else if(EventUtils.isFavoriteOn() && !originIsFavoriteLocation()) {
            refreshOrigin();
        }
    }

    public final void refreshOrigin() {
        Location currentOrigin = EventUtils.getCurrentOrigin();
        // With no current origin the field becomes null, and updateRouteIfNecessary then removes
        // the route.
        LatLng newOrigin = currentOrigin == null ? null : LocationFactory.from(currentOrigin);

        if (!isRouteUpdateNecessary(origin, newOrigin)) {
            return;
        }

        origin = newOrigin;
        updateRouteIfNecessary(false);
    }

    public final boolean isRouteUpdateNecessary(LatLng oldLocation, LatLng newLocation) {
        // A null on either side counts as a change, so an origin that appears or disappears is
        // always applied; with both set, a 15 m move is above 10 m and returns true.
        return oldLocation == null || newLocation == null ||
                LocationUtils.getDistanceInMeters(oldLocation.latitude, oldLocation.longitude,
                        newLocation.latitude, newLocation.longitude) > MAX_DISTANCE_FOR_ROUTE_UPDATE_IN_METERS;
    }

    public final void updateRouteIfNecessary(boolean wasMapItemSelected) {
        if (origin == null || destination == null) {
            removeRoute();
            return;
        }

        this.wasMapItemSelected = wasMapItemSelected;

        // With the points 6000 m apart, a sticky event with distance 6000, a null route, bounds
        // and polyline, and false for the selection flag is posted instead of a request.
        if (!shouldRouteBeRequested(origin, destination)) {
            postSticky(new RouteUpdatedEvent(origin, destination, LocationUtils.getDistanceInMeters(origin.latitude,
                    origin.longitude, destination.latitude, destination.longitude), null, null, null, false));
            return;
        }

        // The request uses walking mode, the user's language and the configured API key; the
        // result arrives later through routeResponseListener.
        googleApiManager.getRoutes(origin, destination,
                GoogleRoute.Mode.WALKING, LanguageUtils.getUserLanguageCode(), BuildConfigUtils.getGoogleDirectionsApiKey(),
                routeResponseListener);
    }

    public final boolean originIsFavoriteLocation() {
        // LatLng equality compares exact coordinates, and a null origin always gives false.
        return (origin != null) && origin.equals(LocationFactory.from(EventUtils.getActiveFavoriteLocation()));
    }

    public final void removeRoute() {
        // The sticky route is dropped so later subscribers see no stale route, while the plain
        // RouteRemovedEvent tells current subscribers.
        removeStickyEvent(RouteUpdatedEvent.class);
        post(new RouteRemovedEvent());
    }

    public final boolean shouldRouteBeRequested(LatLng origin, LatLng destination) {
        return LocationUtils.getDistanceInMeters(origin.latitude, origin.longitude, destination.latitude, destination.longitude) < ROUTE_MAX_DISTANCE_METERS;
    }

    /**
     * onFailure and onCanceled change nothing, so any earlier sticky route stays posted.
     */
    public SxBaseResponseReceivedListener<GoogleRouteList> routeResponseListener =
            new SxBaseResponseReceivedListener<GoogleRouteList>() {
                @Override
                public void onSuccess(GoogleRouteList googleRouteList) {
                    processResult(googleRouteList);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // TODO route failed
                }

                @Override
                public void onCanceled(Throwable throwable) {
                }
            };

    public final void processResult(GoogleRouteList googleRouteList) {
        List<GoogleRoute> routes = googleRouteList.getItems();

        if (routes.isEmpty()) {
            removeRoute();
        } else {
            GoogleRoute route = getOptimizedGoogleRoute(routes);
            LatLngBounds fullRouteBounds = getFullRouteBounds(googleRouteList, route);
            // The requested coordinates from the response are used rather than the fields, so the
            // event describes the request that produced it even if origin has since moved.
            List<LatLng> fullPolyline = getFullRoutePolyline(googleRouteList.getRequestedOriginLatLng(), googleRouteList.getRequestedDestinationLatLng(), route);

            postSticky(new RouteUpdatedEvent(googleRouteList.getRequestedOriginLatLng(),
                    googleRouteList.getRequestedDestinationLatLng(), RouteUtils.getRouteDistanceInMeters(route),
                    route, fullRouteBounds, fullPolyline, wasMapItemSelected));
        }
    }

    public final GoogleRoute getOptimizedGoogleRoute(List<GoogleRoute> routes) {
        // The first route in the response is used as is.
        return routes.get(0);
    }

    public final LatLngBounds getFullRouteBounds(GoogleRouteList googleRouteList, GoogleRoute googleRoute) {

        LatLngBounds.Builder fullRouteBoundsBuilder = LatLngBounds.builder();

        // The requested endpoints are added to the route's corners so both lie inside the bounds
        // even when they fall outside the route's own box.
        return fullRouteBoundsBuilder
                .include(googleRoute.getBounds().northeast)
                .include(googleRoute.getBounds().southwest)
                .include(googleRouteList.getRequestedDestinationLatLng())
                .include(googleRouteList.getRequestedOriginLatLng())
                .build();
    }

    public final List<LatLng> getFullRoutePolyline(LatLng requestedOrigin, LatLng requestedDestination, GoogleRoute route) {

        List<LatLng> fullRoutePolyline = RouteUtils.decode(route.getOverviewPolyLine().getPoints());

        // The exact requested points are joined to the decoded line, so three decoded points
        // become five, starting at the origin and ending at the destination.
        fullRoutePolyline.add(0, requestedOrigin);
        fullRoutePolyline.add(requestedDestination);

        return fullRoutePolyline;
    }
}
