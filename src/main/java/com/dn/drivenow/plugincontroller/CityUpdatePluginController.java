/*
 * Coordinates what happens when the selected city changes and when city data comes back from the
 * server. A CitySelectedEvent clears the search and favorite markers if they lie too far from the
 * new city and posts a business-area clear. If the city is different, it also removes the old
 * city's sticky data, then asks for an update. Each update posts request events for filter
 * options, parking spaces, emergency status and the marketing message. Car and parking-space
 * results for the selected city are wrapped in synchronized lists and sent on for sorting, and
 * server-side errors become notifications.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.appkit.model.SxDnCityParkingSpaceList;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.event.BusinessAreaDoClearEvent;
import com.dn.drivenow.event.CarRadarDoLoadEvent;
import com.dn.drivenow.event.CityCarsDoSortEvent;
import com.dn.drivenow.event.CityCarsRequestReturnedEvent;
import com.dn.drivenow.event.CityDoUpdateEvent;
import com.dn.drivenow.event.CityEmergencyStatusRequestDoRunEvent;
import com.dn.drivenow.event.CityEmergencyStatusRequestReturnedEvent;
import com.dn.drivenow.event.CityFilterOptionsRequestDoRunEvent;
import com.dn.drivenow.event.CityMarketingMessageRequestDoRunEvent;
import com.dn.drivenow.event.CityMarketingMessageRequestReturnedEvent;
import com.dn.drivenow.event.CityParkingSpacesDoSortEvent;
import com.dn.drivenow.event.CityParkingSpacesRequestDoRunEvent;
import com.dn.drivenow.event.CityParkingSpacesRequestReturnedEvent;
import com.dn.drivenow.event.CityUpdatedEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.wrapper.CarWrapperUtils;
import com.dn.drivenow.util.wrapper.ParkingSpaceWrapperUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CityUpdatePluginController extends SxPluginController {

    /**
     * Distance, in the units LocationUtils.getDistanceTo returns, within which search and favorite
     * markers survive a city change.
     */
    private final float SAFE_ZONE_RADIUS = 200000.0f;

    public final void clearFavoriteMarkersIfNeeded(final CitySelectedEvent citySelectedEvent) {
        final float DISTANCE_TO_SELECTED_CITY = getFavoriteDistanceToSelectedCity(citySelectedEvent);
        // The distance getters return Float.MIN_VALUE, the smallest positive float, when there is
        // nothing to check; that is always below 200000, so the marker is kept. Example: a
        // favorite 250000 away is cleared, while one 150000 away is kept.
        if (DISTANCE_TO_SELECTED_CITY < SAFE_ZONE_RADIUS) {
            return;
        }
        EventUtils.clearActiveFavorites();
    }

    public final void clearPreviousSelectedCityRelatedStickyEvents(final SxDnCity newCity) {
        // Stops when there is no new city, no sticky CityUpdatedEvent, or that event has no city,
        // or when the two identifiers compare equal with ==. Only otherwise are the car,
        // map-option and request-result sticky events cleared.
        final CityUpdatedEvent currentCityUpdatedEvent = getStickyEvent(CityUpdatedEvent.class);

        if (newCity == null) {
            return;
        }

        if (currentCityUpdatedEvent == null) {
            return;
        }

        if (currentCityUpdatedEvent.getCity() == null || currentCityUpdatedEvent.getCity().getIdentifier() == newCity.getIdentifier()) {
            return;
        }

        EventUtils.clearCarsAndCarRelatedStickyEvents(true);
        EventUtils.clearMapOptionsAndRelatedStickyEvents();

        removeStickyEvent(CityEmergencyStatusRequestReturnedEvent.class);
        removeStickyEvent(CityMarketingMessageRequestReturnedEvent.class);
        removeStickyEvent(CityUpdatedEvent.class);
        // This replacement CityUpdatedEvent has a null city, so this class's own CityUpdatedEvent
        // handler ignores it.
        post(new CityUpdatedEvent(null, true));
    }

    public final void clearSearchMarkerIfNeeded(final CitySelectedEvent citySelectedEvent) {
        final float DISTANCE_TO_SELECTED_CITY = getSearchDistanceToSelectedCity(citySelectedEvent);
        if (DISTANCE_TO_SELECTED_CITY < SAFE_ZONE_RADIUS) {
            return;
        }
        EventUtils.clearSearchedAddress();
    }

    public final float getFavoriteDistanceToSelectedCity(final CitySelectedEvent citySelectedEvent) {
        if (!EventUtils.isFavoriteOn()) {
            return Float.MIN_VALUE;
        }

        if (citySelectedEvent == null) {
            return Float.MIN_VALUE;
        }

        if (EventUtils.getActiveFavoriteLocation() == null) {
            return Float.MIN_VALUE;
        }

        return LocationUtils.getDistanceTo(EventUtils.getActiveFavoriteLocation(), citySelectedEvent.getCity());
    }

    public final float getSearchDistanceToSelectedCity(final CitySelectedEvent citySelectedEvent) {
        if (!EventUtils.isSearchOn()) {
            return Float.MIN_VALUE;
        }

        if (citySelectedEvent == null) {
            return Float.MIN_VALUE;
        }

        return LocationUtils.getDistanceTo(EventUtils.getSearchedAddressLocation(), citySelectedEvent.getCity());
    }

    public final void onCarsReceivedSuccess(final SxDnCityCarList carList, final SxDnProvider provider) {
        // The list goes to CityItemsDoSortAndFilterPluginController, which sorts and filters it on
        // an ASYNC thread, so it is wrapped in a synchronized list.
        final List<Car> cars = Collections.synchronizedList(CarWrapperUtils.wrapCarList(carList));
        post(new CityCarsDoSortEvent(cars, provider));
    }

    @Subscribe
    public void onEvent(final CitySelectedEvent citySelectedEvent) {
        // Markers are checked against the new city first, and the previous city's sticky data is
        // cleared before CityDoUpdateEvent starts the new requests.
        clearSearchMarkerIfNeeded(citySelectedEvent);
        clearFavoriteMarkersIfNeeded(citySelectedEvent);
        post(new BusinessAreaDoClearEvent());
        clearPreviousSelectedCityRelatedStickyEvents(citySelectedEvent.getCity());
        post(new CityDoUpdateEvent(citySelectedEvent.getCity()));
    }

    public final void onParkingSpacesReceivedSuccess(final SxDnCityParkingSpaceList parkingSpaceList) {
        final List<ParkingSpace> parkingSpaces = Collections.synchronizedList(ParkingSpaceWrapperUtils.wrapParkingSpaceList(parkingSpaceList));
        post(new CityParkingSpacesDoSortEvent(parkingSpaces));
    }

    public final void onReceivedError(final Throwable error) {
        // Only server-side errors reach the user as a notification; all other errors are dropped
        // here.
        if (!ErrorUtils.isServerSideException(error)) {
            return;
        }

        final String message = ErrorUtils.getServerErrorMessage(error);
        post(new NotificationPluginController.ShowNotificationEvent(message));
    }

    /**
     * isNewCity is false for a plain CityDoUpdateEvent and true after a changed CityUpdatedEvent.
     */
    public final void refreshCityState(final SxDnCity city, final boolean isNewCity) {
        post(new CityFilterOptionsRequestDoRunEvent(city, isNewCity));
        // The second argument is handed by CityParkingSpacesRequestPluginController to
        // getParkingSpaces as ignoreCache, and it is true while a deep link to a parking space or
        // to one of its cars is active.
        post(new CityParkingSpacesRequestDoRunEvent(city, EventUtils.isDeepLinkToParkingSpaceActive() || EventUtils.isDeeplinkToParkingSpaceCarActive()));
        post(new CityEmergencyStatusRequestDoRunEvent(city));
        post(new CityMarketingMessageRequestDoRunEvent(city));
    }

    @Subscribe
    public void onEvent(final CityUpdatedEvent cityUpdatedEvent) {
        // A city must be present and marked as changed, so the null-city event posted while
        // clearing old data stops here.
        if (cityUpdatedEvent.getCity() == null) {
            return;
        }

        if (!cityUpdatedEvent.isCityChanged()) {
            return;
        }

        refreshCityState(cityUpdatedEvent.getCity(), true);
        post(new CarRadarDoLoadEvent());
    }

    @Subscribe
    public void onEvent(final CityCarsRequestReturnedEvent cityCarsRequestReturnedEvent) {
        if (cityCarsRequestReturnedEvent.getError() != null) {
            onReceivedError(cityCarsRequestReturnedEvent.getError());
            return;
        }

        if (cityCarsRequestReturnedEvent.getResult() == null) {
            return;
        }

        final Long currentCityIdentifier = EventUtils.getSelectedCityId();
        // Results tagged with a city other than the selected one are dropped, but if either
        // identifier is unknown the result is kept. Example: with selected city 5, a result for
        // city 5 or with no city passes, while a result for city 6 is dropped.
        if (cityCarsRequestReturnedEvent.getCity() != null && currentCityIdentifier != null && !currentCityIdentifier.equals(cityCarsRequestReturnedEvent.getCity().getIdentifier())) {
            return;
        }

        onCarsReceivedSuccess(cityCarsRequestReturnedEvent.getResult(), cityCarsRequestReturnedEvent.getProvider());
    }

    @Subscribe
    public void onEvent(final CityParkingSpacesRequestReturnedEvent parkingSpaceListResponseEvent) {
        if (parkingSpaceListResponseEvent.getError() != null) {
            onReceivedError(parkingSpaceListResponseEvent.getError());
            return;
        }

        if (parkingSpaceListResponseEvent.getResult() == null) {
            return;
        }

        // Unlike cars, parking-space results are dropped when no city is selected.
        if (EventUtils.getSelectedCityId() == null) {
            return;
        }

        if (parkingSpaceListResponseEvent.getCity() != null && !EventUtils.getSelectedCityId().equals(parkingSpaceListResponseEvent.getCity().getIdentifier())) {
            return;
        }

        onParkingSpacesReceivedSuccess(parkingSpaceListResponseEvent.getResult());
    }

    @Subscribe
    public void onEvent(final CityDoUpdateEvent cityDoUpdateEvent) {
        final SxDnCity city = cityDoUpdateEvent.getCity();

        // A null city starts no requests.
        if (city == null) {
            return;
        }

        refreshCityState(city, false);
    }
}
