package com.dn.drivenow.util;

import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.ReservationFlowFromDeepLinkEvent;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToFavoriteEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToParkingSpaceEvent;
import com.dn.drivenow.event.action.dialog.ShowConfirmCarSpecialOfferDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowConfirmHandshakeReservationDialogEvent;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.model.Car;
import com.draledor.common.eventbus.SxEventBus;

/**
 * Helper class for DeepLink purposes.
 */
public class DeepLinkUtils {

    /**
     * Returns the first Location found in this priority: ToCar, ToFavorite or ToParkingSpace.
     *
     * @return a Location object or null if no deep link is active
     */
    public static Location getDeepLinkLocationIfAny() {
        Location loc = null;
        // Sticky events are read only while a deep link is flagged active, so leftover sticky
        // events are ignored otherwise and null is returned.
        if (EventUtils.isAnyDeepLinkActive()) {
            DeepLinkToCarEvent carEvent = SxEventBus.getSticky(DeepLinkToCarEvent.class);
            DeepLinkToFavoriteEvent favoriteEvent = SxEventBus.getSticky(DeepLinkToFavoriteEvent.class);
            DeepLinkToParkingSpaceEvent parkingSpaceEvent = SxEventBus.getSticky(DeepLinkToParkingSpaceEvent.class);
            // The check order sets the priority: car, then favorite, then parking space. If the
            // winning event has a null location, null is returned without falling back to the next
            // event.
            if (carEvent != null) {
                loc = carEvent.getLocation();
            } else if (favoriteEvent != null) {
                loc = favoriteEvent.getLocation();
            } else if (parkingSpaceEvent != null) {
                loc = parkingSpaceEvent.getLocation();
            }
        }
        return loc;
    }

    /**
     * Returns true if there is any DeepLink Location.
     *
     * @return true if there is DeepLink Location, false otherwise
     */
    public static boolean hasDeepLinkLocation() {
        return getDeepLinkLocationIfAny() != null;
    }

    /**
     * Performs a reservation on a Car using DeepLink path.<br/>
     * The reservation is done using the default delay time of 0ms.
     *
     * @param car the Car
     */
    public static void reserveCar(Car car) {
        reserveCarWithDelay(car, 0);
    }

    /**
     * Performs a reservation on a Car using DeepLink path with user specified delay.
     *
     * @param car        the Car
     * @param delayTimeMS the delay time in ms
     */
    public static void reserveCarWithDelay(Car car, long delayTimeMS) {
        // When the user is not logged in, nothing is posted and the call is silently dropped.
        if (!DnApplication.isUserLoggedInPreferences()) {
            return;
        }

        // Only one event is posted. A handshake dialog takes precedence over a special offer
        // dialog, which takes precedence over the business billing flow. A plain reservation
        // request is the fallback.
        if (car.canDoHandshake()) {
            SxEventBus.postEventDelayed(new ShowConfirmHandshakeReservationDialogEvent(car), delayTimeMS);
        }
        else if (car.hasSpecialOfferWithCondition()) {
            SxEventBus.postEventDelayed(new ShowConfirmCarSpecialOfferDialogEvent(car), delayTimeMS);
        } else if (DnApplication.isUserHasBusinessBillingProfile()) {
                // This is the only branch that posts a sticky event, so it stays cached on the bus
                // after delivery until something removes it.
                SxEventBus.postStickyEventDelayed(new ReservationFlowFromDeepLinkEvent(car), delayTimeMS);
        } else {
            SxEventBus.postEventDelayed(new ReservationRequestDoRunEvent(car), delayTimeMS);
        }
    }

    /**
     * Clears the deep link to car event from the sticky cache.
     */
    public static void clearDeepLinkToCar() {
        SxEventBus.removeSticky(DeepLinkToCarEvent.class);
    }

    /**
     * Performs a map position update with the given Location using default delay time of 0ms.
     *
     * @param location the location of the new position
     */
    public static void updateMapPosition(Location location) {
        updateMapPositionWithDelay(location, 0);
    }

    /**
     * Performs a map position update with the given Location using user specified delay.
     *
     * @param location    the location of the new position
     * @param delayTimeMS the delay time in ms
     */
    public static void updateMapPositionWithDelay(Location location, long delayTimeMS) {
        if (location == null) {
            return;
        }
        SxDnMapPosition position = new SxDnMapPosition(location, 16f);
        final MapDoPositionEvent mapDoPositionEvent = new MapDoPositionEvent(position, false);

        // A zero or negative delay posts at once, so a negative value never reaches
        // postEventDelayed.
        if (delayTimeMS > 0) {
            SxEventBus.postEventDelayed(mapDoPositionEvent, delayTimeMS);
        } else {
            SxEventBus.postEvent(mapDoPositionEvent);
        }
    }

    /**
     * Returns true if Location if within range of the SelectedCity.
     *
     * @param location the Location that is to be tested
     * @return true if location is within range of selected city, false otherwise
     */
    public static boolean isLocationInSelectedCity(Location location) {
        SxDnCity selectedCity = EventUtils.getSelectedCity();
        // A null city or null location gives false. The limit is 50 * 1000 = 50000 and is
        // inclusive, so a distance of exactly 50000 counts as inside.
        return (selectedCity != null && location != null && LocationUtils.getDistanceTo(location, selectedCity) <= 50 * 1000);
    }

}
