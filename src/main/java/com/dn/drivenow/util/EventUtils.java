/*
 * Reads and resets app state that is kept as sticky events on SxEventBus. Getters fetch the held
 * event of one class and unwrap a field from it, returning null (or false) when the event or field
 * is missing. Clear methods remove a sticky event, post empty replacement events, or do both. Many
 * checks build on one another: getCurrentOrigin goes through isFavoriteOn, getActiveFavorite and
 * getActiveFavorites before it falls back to the searched address or the device location. Results
 * change as soon as other code posts or removes events.
 */
package com.dn.drivenow.util;

import android.location.Location;
import android.text.TextUtils;

import com.dn.drivenow.appkit.model.SxDnBonusMinutes;
import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.dn.drivenow.appkit.model.SxDnChargingStation;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnDestinationRecentAddress;
import com.dn.drivenow.appkit.model.SxDnFuelStation;
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation;
import com.dn.drivenow.event.BonusMinutesUpdatedEvent;
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent;
import com.dn.drivenow.event.Car2GoCarsViewportFilteredListUpdatedEvent;
import com.dn.drivenow.event.CarLockReturnedEvent;
import com.dn.drivenow.event.CityFilterOptionsRequestReturnedEvent;
import com.dn.drivenow.event.CityUpdatedEvent;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.DriveNowCarsViewportFilteredListUpdatedEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ParkingSpaceCarsUpdatedEvent;
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent;
import com.dn.drivenow.event.ReservationParkReturnedEvent;
import com.dn.drivenow.event.SearchedAddressUpdatedEvent;
import com.dn.drivenow.event.StationsRequestReturnedEvent;
import com.dn.drivenow.event.action.CarRadarChangedEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarRadarEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToFavoriteEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToParkingSpaceEvent;
import com.dn.drivenow.event.sticky.CarFilterReadyEvent;
import com.dn.drivenow.event.sticky.ChargingStationsToggledEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.ConnectivityChangedEvent;
import com.dn.drivenow.event.sticky.FuelStationsToggledEvent;
import com.dn.drivenow.event.sticky.LocationStatusChangedEvent;
import com.dn.drivenow.event.sticky.MockLocationDetectedEvent;
import com.dn.drivenow.event.sticky.PublicTransportStationsToggledEvent;
import com.dn.drivenow.event.sticky.ReservationEndReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationHandoverReturnedEvent;
import com.dn.drivenow.event.sticky.SearchReadyEvent;
import com.dn.drivenow.event.sticky.UserFavoriteActiveListUpdatedEvent;
import com.dn.drivenow.event.sticky.UserFavoriteListUpdatedEvent;
import com.dn.drivenow.event.sticky.UserRecentDestinationListUpdatedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no fields, so every value it returns is read from SxEventBus at
 * call time.
 */
public class EventUtils {
    public static void clearActiveFavorites() {
        // The sticky copy is removed first, and the empty event then goes through postEvent rather
        // than postSticky, so listeners hear of the reset without this helper storing the empty
        // event.
        removeStickyEvent(UserFavoriteActiveListUpdatedEvent.class);
        SxEventBus.postEvent(new UserFavoriteActiveListUpdatedEvent());
    }

    public static void clearCarLock() {
        removeStickyEvent(CarLockReturnedEvent.class);
    }

    public static void clearCarsAndCarRelatedStickyEvents(boolean clearCarFilter) {
        // The favorite is read from the current MapItemSelectedEvent before anything is replaced,
        // so a selected favorite survives the reset as the new selection.
        Favorite workingFavorite = getFavorite();
        if (workingFavorite == null) { //Only clear selected map item in case we are not in a favorite working mode
            postSticky(new MapItemSelectedEvent());
        } else {
            postSticky(new MapItemSelectedEvent(workingFavorite));
        }

        // Parking spaces and both viewport-filtered lists are replaced with empty lists, while
        // both full car lists are posted with null.
        postSticky(new ParkingSpaceListUpdatedEvent(new ArrayList<ParkingSpace>()));
        postSticky(new DriveNowCarListUpdatedEvent(null));
        postSticky(new DriveNowCarsViewportFilteredListUpdatedEvent(new ArrayList<Car>()));
        postSticky(new Car2GoCarListUpdatedEvent(null));
        postSticky(new Car2GoCarsViewportFilteredListUpdatedEvent(new ArrayList<Car>()));

        // Filter state is reset only on request; clearCarsAndCarRelatedStickyEvents(false) leaves
        // the CarFilterReadyEvent and the city filter options in place.
        if (clearCarFilter) {
            clearFilterEvents();
        }
    }

    public static void clearFilterEvents() {
        // A CarFilterReadyEvent built without arguments becomes the held event that
        // getCurrentCarFilter reads. The city filter options are then removed and announced with
        // an empty event, following the same pattern as clearActiveFavorites.
        postSticky(new CarFilterReadyEvent());
        removeStickyEvent(CityFilterOptionsRequestReturnedEvent.class);
        SxEventBus.postEvent(new CityFilterOptionsRequestReturnedEvent());
    }

    public static void clearMapOptionsAndRelatedStickyEvents() {
        // Each toggle is first posted as off so listeners can react. clearStickyStationEvents then
        // removes these same toggle events, and isChargingStationsOn and its siblings return false
        // in both states.
        postSticky(new ChargingStationsToggledEvent(false));
        postSticky(new FuelStationsToggledEvent(false));
        postSticky(new PublicTransportStationsToggledEvent(false));
        // The flag is true only while a SearchedAddressUpdatedEvent with a non-null address text
        // is held.
        postSticky(new SearchReadyEvent(getSearchedAddress() != null));

        clearStickyStationEvents();
    }

    public static void clearReservationEnd() {
        removeStickyEvent(ReservationEndReturnedEvent.class);
    }

    public static void clearReservationHandover() {
        removeStickyEvent(ReservationHandoverReturnedEvent.class);
    }

    public static void clearReservationPark() {
        removeStickyEvent(ReservationParkReturnedEvent.class);
    }

    public static void clearSearchedAddress() {
        removeStickyEvent(SearchedAddressUpdatedEvent.class);
        SxEventBus.postEvent(new SearchedAddressUpdatedEvent());
    }

    public static void clearSelectedCity() {
        removeStickyEvent(CitySelectedEvent.class);
        SxEventBus.postEvent(new CitySelectedEvent());
    }

    /**
     * Unlike clearCarsAndCarRelatedStickyEvents, this also drops a selected favorite.
     */
    public static void clearSelectedMapItem() {
        removeStickyEvent(MapItemSelectedEvent.class);
        SxEventBus.postEvent(new MapItemSelectedEvent());
    }

    /**
     * Removes the station results and all three toggle events. In
     * clearMapOptionsAndRelatedStickyEvents this must run after the toggles are posted, otherwise
     * the off toggles would stay stored.
     */
    public static void clearStickyStationEvents() {
        SxEventBus.removeSticky(StationsRequestReturnedEvent.class);
        SxEventBus.removeSticky(ChargingStationsToggledEvent.class);
        SxEventBus.removeSticky(FuelStationsToggledEvent.class);
        SxEventBus.removeSticky(PublicTransportStationsToggledEvent.class);
    }

    public static Favorite getActiveFavorite() {
        List<Favorite> favorites = getActiveFavorites();
        // Only the first active favorite counts: [A, B] gives A, and an empty list gives null. So
        // isFavoriteOn is false for an empty list even though hasActiveFavorites is still true.
        return favorites != null && !favorites.isEmpty() ? favorites.get(0) : null;
    }

    public static Location getActiveFavoriteLocation(){
        // Null unless an active favorite exists, in which case that favorite is converted by
        // LocationFactory.
        return !isFavoriteOn() ? null : LocationFactory.from(getActiveFavorite());
    }

    public static List<Favorite> getActiveFavorites() {
        UserFavoriteActiveListUpdatedEvent event = getSticky(UserFavoriteActiveListUpdatedEvent.class);
        return event == null || event.getFavoriteList() == null ? null : event.getFavoriteList();
    }

    public static SxDnBonusMinutes getBonusMinutes() {
        BonusMinutesUpdatedEvent event = getSticky(BonusMinutesUpdatedEvent.class);
        return event == null || event.getBonusMinutes() == null ? null : event.getBonusMinutes();
    }

    public static List<Car> getCar2GoFullCarList() {
        Car2GoCarListUpdatedEvent event = getSticky(Car2GoCarListUpdatedEvent.class);
        return event == null ? null : event.getFullCarList();
    }

    public static SxDnCarRadar getCarRadar() {
        CarRadarChangedEvent radar = SxEventBus.getSticky(CarRadarChangedEvent.class);
        if (radar == null) {
            return null;
        }

        return radar.getCarRadar();
    }

    public static List<SxDnChargingStation> getChargingStations() {
        // All three station getters read the single StationsRequestReturnedEvent, so charging,
        // fuel and public transport stations appear and disappear together.
        StationsRequestReturnedEvent event = getSticky(StationsRequestReturnedEvent.class);
        return event == null ? null : event.getChargingStations();
    }

    public static CitySelectedEvent getCitySelectedEventStickyEvent() {
        return SxEventBus.getSticky(CitySelectedEvent.class);
    }

    /**
     * @return the current filter that is ready to be used to filter cars. This will always return a valid CarFilter object but never null
     */
    public static CarFilter getCurrentCarFilter() {
        // When no event is held, a new CarFilter is built on every call, so changes made to the
        // returned object are stored nowhere.
        CarFilterReadyEvent event = SxEventBus.getSticky(CarFilterReadyEvent.class);
        if (event == null) {
            return new CarFilter();
        } else {
            return event.getCarFilter();
        }
    }

    /**
     * @return current origin location depending on if an address has been searched or not
     * if an active favorite is not selected then favorite location
     * if searched address then search location
     * otherwise current location
     */
    public static Location getCurrentOrigin() {
        // Example: an active favorite with no favorite selected on the map gives the favorite's
        // location. An active favorite with a favorite also selected falls through to the search
        // check, and with no search the device location comes from LocationUtils.
        if (isFavoriteOn() && !isFavoriteSelected()) {
            return getActiveFavoriteLocation();
        } else if (isSearchOn()) {
            return getSearchedAddressLocation();
        } else {
            return LocationUtils.getCurrentLocation();
        }
    }

    public static List<Car> getDriveNowFullCarList() {
        DriveNowCarListUpdatedEvent event = getSticky(DriveNowCarListUpdatedEvent.class);
        return event == null ? null : event.getFullCarList();
    }

    public static Favorite getFavorite() {
        // The favorite comes from the current map selection, not from the active-favorite list
        // that getActiveFavorite uses.
        MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        return event == null ? null : event.getFavorite();
    }

    public static List<Favorite> getFavorites() {
        UserFavoriteListUpdatedEvent event = getSticky(UserFavoriteListUpdatedEvent.class);
        return event == null ||  event.getUserFavorites() == null ? null : event.getUserFavorites();
    }

    public static List<SxDnFuelStation> getFuelStations() {
        StationsRequestReturnedEvent event = getSticky(StationsRequestReturnedEvent.class);
        return event == null ? null : event.getFuelStations();
    }

    public static List<Car> getParkingSpaceCarList() {
        ParkingSpaceCarsUpdatedEvent event = getSticky(ParkingSpaceCarsUpdatedEvent.class);
        // Null when the event or its parking space is missing; otherwise the cars held by that
        // parking space.
        return event == null || event.getParkingSpace() == null ? null : event.getParkingSpace().getCars();
    }

    public static List<ParkingSpace> getParkingSpaceList() {
        ParkingSpaceListUpdatedEvent event = getSticky(ParkingSpaceListUpdatedEvent.class);
        return event == null ? null : event.getParkingSpaceList();
    }

    public static List<SxDnPublicTransportStation> getPublicTransportStations() {
        StationsRequestReturnedEvent event = getSticky(StationsRequestReturnedEvent.class);
        return event == null ? null : event.getPublicTransportStations();
    }

    public static List<SxDnDestinationRecentAddress> getRecentDestinations() {
        UserRecentDestinationListUpdatedEvent event = getSticky(UserRecentDestinationListUpdatedEvent.class);
        return event == null || event.getUserRecentDestinations() == null ? null : event.getUserRecentDestinations();
    }

    public static String getSearchedAddress() {
        SearchedAddressUpdatedEvent event = getSticky(SearchedAddressUpdatedEvent.class);
        // Returns the address text, whereas isSearchOn tests the location from
        // getSearchedAddressLocation, so the two can disagree when only one field is set.
        return event == null || event.getAddress() == null ? null : event.getAddress().getAddress();
    }

    public static Location getSearchedAddressLocation() {
        SearchedAddressUpdatedEvent searchedAddressUpdatedEvent = getSticky(SearchedAddressUpdatedEvent.class);
        return searchedAddressUpdatedEvent == null ? null : searchedAddressUpdatedEvent.getLocation();
    }

    public static Car getSelectedCar() {
        // Fetches the sticky event a second time once isCarSelected has confirmed that a held
        // selection contains a car.
        return isCarSelected() ? getSticky(MapItemSelectedEvent.class).getCar() : null;
    }

    public static SxDnCity getSelectedCity() {
        CitySelectedEvent citySelectedEvent = getCitySelectedEventStickyEvent();
        return citySelectedEvent == null ? null : citySelectedEvent.getCity();
    }

    public static String getSelectedCityCountryCode() {
        SxDnCity city = getSelectedCity();
        return city == null ? null : city.getIsoCountryCode();
    }

    public static Long getSelectedCityId() {
        SxDnCity city = getSelectedCity();
        // Boxes the city identifier into a Long, or returns null when no city is selected.
        return city == null ? null : Long.valueOf(city.getIdentifier());
    }

    public static Location getSelectedCityLocation() {
        SxDnCity city = getSelectedCity();
        return city == null ? null : LocationFactory.from(city);
    }

    public static ParkingSpace getSelectedParkingSpace() {
        // Same pattern as getSelectedCar: the event is read again only after
        // isParkingSpaceSelected has confirmed it.
        return isParkingSpaceSelected() ? getSticky(MapItemSelectedEvent.class).getParkingSpace() : null;
    }

    /**
     * The class argument types the result, so getSticky(CarLockReturnedEvent.class) yields a
     * CarLockReturnedEvent or null.
     */
    public static <T> T getSticky(final Class<T> eventClass) {
        return SxEventBus.getSticky(eventClass);
    }

    public static boolean hasActiveFavorites() {
        // Checks presence only, so an empty but non-null list still counts.
        return getActiveFavorites() != null;
    }

    public static boolean hasFavorites() {
        return getFavorites() != null;
    }

    public static boolean hasMockLocationDetected() {
        // The mere presence of the event marks detection; its content is never read.
        return getSticky(MockLocationDetectedEvent.class) != null;
    }

    public static boolean hasRecentDestinations() {
        return getRecentDestinations() != null;
    }

    public static boolean hasStations() {
        return getSticky(StationsRequestReturnedEvent.class) != null;
    }

    public static boolean isAnyCarListLoaded() {
        // True if either provider's full list is non-null, even when that list is empty.
        return getDriveNowFullCarList() != null || getCar2GoFullCarList() != null;
    }

    public static boolean isAnyDeepLinkActive() {
        // Any one of the four deep-link sticky events being held is enough.
        return getSticky(DeepLinkToCarEvent.class) != null || getSticky(DeepLinkToParkingSpaceEvent.class) != null || getSticky(DeepLinkToFavoriteEvent.class) != null || getSticky(DeepLinkToCarRadarEvent.class) != null;
    }

    public static boolean isAnyMapItemSelected() {
        MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);

        // True when the held selection reports any of six item kinds as selected.
        return event != null && (event.isAnyCarSelected() || event.isParkingSpaceSelected() || event.isChargingStationSelected()
                || event.isFuelStationSelected() || event.isPublicTransportStationSelected() || event.isFavoriteSelected());
    }

    public static boolean isAnyMapOptionActive() {
        // Active when isSearchActive holds (search, charging or fuel layer, or an active
        // favorite), the current filter is active, or a car radar is held.
        return isSearchActive()
                || getCurrentCarFilter().isActive()
                || isCarRadarActive();
    }

    public static boolean isCarFilterMatched(Car car) {
        // A null car never matches, even when no filter is active.
        if (car == null) {
            return false;
        }

        CarFilter currentCarFilter = getCurrentCarFilter();
        if (!currentCarFilter.isActive()) { // without an active filter every car matches
            return true;
        } else {
            // calculate and set cars filter match status directly
            currentCarFilter.applyOn(car);
            // applyOn writes the result onto the car, which is then read back. The inactive branch
            // leaves the car's stored match flag untouched.
            return car.isCarFilterMatch();
        }
    }

    public static boolean isCarRadarActive() {
        return getCarRadar() != null;
    }

    public static boolean isCarSelected() {
        MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        return event != null && event.isAnyCarSelected();
    }

    public static boolean isChargingStationSelected() {
        MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        return event != null && event.isChargingStationSelected();
    }

    public static boolean isChargingStationsOn() {
        ChargingStationsToggledEvent event = getSticky(ChargingStationsToggledEvent.class);
        return event != null && event.isActive();
    }

    public static boolean isConnectedToInternet() {
        // With no ConnectivityChangedEvent held the result is false; isLocationEnabled and the
        // layer toggles default the same way.
        ConnectivityChangedEvent event = getSticky(ConnectivityChangedEvent.class);
        return event != null && event.isConnected();
    }

    public static boolean isDeepLinkToCarActive() {
        return getSticky(DeepLinkToCarEvent.class) != null;
    }

    public static boolean isDeepLinkToParkingSpaceActive() {
        return getSticky(DeepLinkToParkingSpaceEvent.class) != null;
    }

    public static boolean isDeeplinkToParkingSpaceCarActive() {
        // TextUtils.isEmpty treats null and "" alike, so this needs a car deep link that carries a
        // non-empty parking space id.
        return isDeepLinkToCarActive() && !TextUtils.isEmpty(getSticky(DeepLinkToCarEvent.class).getParkingSpaceId());
    }

    public static boolean isDriveNowCarListAvailable(){
        // Requires both the DriveNow car list event and a CityUpdatedEvent to be held.
        return getSticky(DriveNowCarListUpdatedEvent.class) != null && getSticky(CityUpdatedEvent.class) != null;
    }

    public static boolean isDriveNowCitySelected() {
        SxDnCity city = getSelectedCity();
        return city != null && city.hasDriveNowCars();
    }

    public static boolean isFavoriteOn() {
        // Built on getActiveFavorite, so an empty active-favorite list counts as off.
        return getActiveFavorite() != null;
    }

    public static boolean isFavoriteSelected() {
        MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        return event != null && event.isFavoriteSelected();
    }

    public static boolean isFilterCarTypesAvailable() {
        CityFilterOptionsRequestReturnedEvent event = getSticky(CityFilterOptionsRequestReturnedEvent.class);
        // False when there is no event, no result, or a result without car types.
        return event != null && event.getResult() != null && event.getResult().isCarTypesAvailable();
    }

    public static boolean isFuelStationSelected() {
        MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        return event != null && event.isFuelStationSelected();
    }

    public static boolean isFuelStationsOn() {
        FuelStationsToggledEvent event = getSticky(FuelStationsToggledEvent.class);
        return event != null && event.isActive();
    }

    public static boolean isLocationEnabled() {
        LocationStatusChangedEvent event = getSticky(LocationStatusChangedEvent.class);
        return event != null && event.isEnabled();
    }

    public static boolean isParkingSpaceAlreadySelected(final String spaceId) {
        // The identifier comparison runs only after isParkingSpaceSelected confirms that a
        // parking-space selection is held.
        return isParkingSpaceSelected() && getSticky(MapItemSelectedEvent.class).getIdentifier().equals(spaceId);
    }

    public static boolean isParkingSpaceSelected() {
        MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        return event != null && event.isParkingSpaceSelected();
    }

    public static boolean isPublicTransportStationsOn() {
        PublicTransportStationsToggledEvent event = getSticky(PublicTransportStationsToggledEvent.class);
        return event != null && event.isActive();
    }

    public static boolean isPublicTransportStationsSelected() {
        MapItemSelectedEvent event = getSticky(MapItemSelectedEvent.class);
        return event != null && event.isPublicTransportStationSelected();
    }

    public static boolean isSearchActive() {
        // The public transport toggle is not part of this check, unlike the charging and fuel
        // station toggles.
        return isSearchOn() || isChargingStationsOn() || isFuelStationsOn() || isFavoriteOn();
    }

    public static boolean isSearchOn() {
        // Search counts as on whenever the searched-address event carries a location, regardless
        // of its address text.
        return getSearchedAddressLocation() != null;
    }

    public static void postSticky(final Object event) {
        SxEventBus.postStickyEvent(event);
    }

    public static <T> void removeStickyEvent(final Class<T> eventClass) {
        SxEventBus.removeSticky(eventClass);
    }
}
