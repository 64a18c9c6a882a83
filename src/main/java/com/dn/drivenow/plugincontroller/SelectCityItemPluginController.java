/*
 * Picks a nearby city item, either a DriveNow car or a parking space, as the map selection and
 * asks the map to frame it, all in response to bus events. List update events store the latest
 * DriveNow car, car2go car and parking space lists. Location, filter and address events request
 * sorting of those lists. Reservation changes and DriveNow or parking updates call
 * tryToAutoSelect, which goes through checkCityItemSelectionConditions to post the nearest
 * routable item as a sticky MapItemSelectedEvent. Two flags are shared across handlers.
 * autoSelectionNeeded starts true and is cleared once a pick is made or attempted. userInteracted
 * blocks auto-selection after a user camera move until a CityDoUpdateEvent resets it.
 */
package com.dn.drivenow.plugincontroller;

import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.event.CameraMoveStartedEvent;
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent;
import com.dn.drivenow.event.CityCarsDoSortEvent;
import com.dn.drivenow.event.CityDoUpdateEvent;
import com.dn.drivenow.event.CityItemDoSelectNearestEvent;
import com.dn.drivenow.event.CityParkingSpacesDoSortEvent;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.MapDoShowAreaEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.NearestMapItemUpdatedEvent;
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent;
import com.dn.drivenow.event.SearchedAddressUpdatedEvent;
import com.dn.drivenow.event.sticky.CarFilterReadyEvent;
import com.dn.drivenow.event.sticky.LocationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.DistanceComparator;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.MigrationUtilKt;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SelectCityItemPluginController extends SxPluginController {

    /**
     * Latest DriveNow cars, stored as the reference the update event returns rather than a copy.
     * It is null until the first event, and the Initialized/Empty helpers treat null as not
     * loaded. getNearestCar sorts it in place, and getSelectNearestCityItemEvent takes its first
     * entry as the nearest car.
     */
    public List<Car> driveNowCarList;
    /**
     * Latest car2go cars. They are only used to clear a stale car2go selection and to check that a
     * selected car still exists, never to choose a car.
     */
    public List<Car> car2GoCarList;
    /**
     * Copy of the latest parking space list; its first entry is treated as the nearest space.
     */
    public List<ParkingSpace> parkingSpaceList;

    /**
     * True while an automatic pick is still wanted. It is set by the constructor and by
     * CityItemDoSelectNearestEvent. It is cleared by a user camera move, by a selection, or by an
     * attempt made once both car and parking data are present. DriveNow and parking list updates
     * only try to auto-select while it is true.
     */
    public boolean autoSelectionNeeded;
    /**
     * Set by a user-caused camera move so that tryToAutoSelect stops changing the map; only
     * CityDoUpdateEvent resets it.
     */
    public boolean userInteracted = false;

    public SelectCityItemPluginController() {
        setAutoSelection(true);
    }

    @Subscribe
    public void onEvent(CameraMoveStartedEvent event) {
        // Camera moves not caused by the user are ignored; only a user move stops auto-selection.
        if (!event.isUserCaused())
            return;
        userInteracted = true;
        setAutoSelection(false);
    }

    @Subscribe
    public void onEvent(LocationChangedEvent event) {
        sortCityItems();
    }

    @Subscribe
    public void onEvent(CarFilterReadyEvent event) {
        // Only a forced filter result triggers re-sorting.
        if(!event.isForced())
            return;
        sortCityItems();
    }

    @Subscribe
    public void onEvent(SearchedAddressUpdatedEvent event) {
        sortCityItems();
    }

    @Subscribe
    public void onEvent(CityDoUpdateEvent event) {
        userInteracted = false;
    }

    @Subscribe
    public void onEvent(ReservationChangedEvent event) {
        tryToAutoSelect();
    }

    @Subscribe
    public void onEvent(ParkingSpaceListUpdatedEvent event) {
        parkingSpaceList = new ArrayList<>(event.getParkingSpaceList());
        if (!autoSelectionNeeded)
            return;
        tryToAutoSelect();
    }

    @Subscribe
    public void onEvent(DriveNowCarListUpdatedEvent event) {
        // Unlike the parking list, this list is not copied, so sorting in getNearestCar reorders
        // the list object the event returned.
        driveNowCarList = event.getCarList();
        if (!autoSelectionNeeded)
            return;
        tryToAutoSelect();
    }

    @Subscribe
    public void onEvent(Car2GoCarListUpdatedEvent event) {
        car2GoCarList = event.getCarList();
    }

    @Subscribe
    public void onEvent(CityItemDoSelectNearestEvent event) {
        // An explicit request re-enables auto-selection first, so the checks below and later list
        // updates can select again.
        setAutoSelection(true);

        // With a car filter applied, only the nearest DriveNow car is considered, via
        // selectNearestCar, instead of comparing cars with parking spaces.
        if (event.isCarFilterApplied()) {
            selectMapItemAfterApplyingCarFilter();
            return;
        }

        // Passing false lets an existing selection be replaced or re-zoomed. If nothing was
        // selected, the map falls back to the user's own position. Auto-selection is turned off
        // only once both lists have loaded, so a later list update can still pick an item.
        if(checkCityItemSelectionConditions(false) == true)
            return;

        if(isCarsAndParkingSpacesInitialized()) {
            setAutoSelection(false);
        }

        zoomToOwnLocation();
    }

    /**
     * Returns true only when it selected the nearest item, or re-zoomed because that item is
     * already selected. Every guard must pass: auto-selection wanted, origin known and within 50
     * km of the selected city, DriveNow and parking lists loaded, no active reservation, no active
     * deep link and no migration running. With isNecessarySettingAutoselection true, an existing
     * selection is left untouched.
     */
    public final boolean checkCityItemSelectionConditions(boolean isNecessarySettingAutoselection) {
        if(autoSelectionNeeded == false || isLocationAppropriate() == false || isCarsAndParkingSpacesInitialized() == false || ReservationUtils.activeReservationExists() || EventUtils.isAnyDeepLinkActive() || MigrationUtilKt.isMigrating(DnApplication.getUser_2()))
            return false;

        if(isNecessarySettingAutoselection && isAnyMapItemSelected() != null)
            return false;

        MapItemSelectedEvent nearestCityItemEvent = getSelectNearestCityItemEvent();
        // NearestMapItemUpdatedEvent is posted once the guards pass, even when no item is in range
        // and its event is null.
        post(new NearestMapItemUpdatedEvent(nearestCityItemEvent, isNecessarySettingAutoselection));

        if(nearestCityItemEvent == null)
            return false;

        // The nearest item is already selected, so only the map is re-framed and auto-selection
        // stays as it is.
        if(nearestCityItemEvent.equals(isAnyMapItemSelected())) {
            zoomToSelectedCityItem(nearestCityItemEvent);
            return true;
        }

        setAutoSelection(false);
        doSelectCityItem(nearestCityItemEvent);
        return true;
    }

    /**
     * The null check on the origin comes first because isUserLocationInSelectedCity measures the
     * distance from it.
     */
    public final boolean isLocationAppropriate() {
        return EventUtils.getCurrentOrigin() != null && isUserLocationInSelectedCity();
    }

    public final void selectMapItemAfterApplyingCarFilter() {
        // Picks the nearest car only when there is no valid selection. A selected car that is
        // missing from both stored car lists counts as invalid and is replaced.
        if (!mapItemSelectedAndValid()        &&
            !ReservationUtils.activeReservationExists() &&
            !MigrationUtilKt.isMigrating(DnApplication.getUser_2()))
            selectNearestCar();
    }

    public final void sortCityItems() {
        sortDriveNowCars();
        sortCar2GoCars();
        sortParkingSpaces();
    }

    public final void sortParkingSpaces() {
        if(isParkingSpaceListInitialized() == false)
            return;
        post(new CityParkingSpacesDoSortEvent(parkingSpaceList));
    }

    /**
     * The stored list only has to exist. The list sent for sorting is the full car list of the
     * sticky update event, and nothing is posted when that list is missing or empty.
     * sortCar2GoCars works the same way for car2go.
     */
    public final void sortDriveNowCars() {
        if(driveNowCarList == null)
            return;

        DriveNowCarListUpdatedEvent event = (DriveNowCarListUpdatedEvent) SxEventBus.getSticky(DriveNowCarListUpdatedEvent.class);
        if(event != null && event.getFullCarList() != null && !event.getFullCarList().isEmpty())
            post(new CityCarsDoSortEvent(event.getFullCarList(), SxDnProvider.DRIVE_NOW));
    }

    public final void sortCar2GoCars() {
        if(car2GoCarList == null)
            return;

        Car2GoCarListUpdatedEvent event = (Car2GoCarListUpdatedEvent) SxEventBus.getSticky(Car2GoCarListUpdatedEvent.class);
        if(event != null && event.getFullCarList() != null && !event.getFullCarList().isEmpty())
            post(new CityCarsDoSortEvent(event.getFullCarList(), SxDnProvider.CAR2GO));
    }

    @SuppressWarnings("WeakerAccess")
    public final MapItemSelectedEvent isAnyMapItemSelected() {
        // Returns the sticky selection, or null when there is none or it is the empty event that
        // clearMapItemSelected posts.
        MapItemSelectedEvent mapItemSelectedEvent = getStickyEvent(MapItemSelectedEvent.class);
        if(mapItemSelectedEvent == null || mapItemSelectedEvent.isEmpty())
            return null;

        return mapItemSelectedEvent;
    }

    /**
     * Stops if a stale selection was just cleared, if the user moved the camera, if a reservation
     * is active or if a migration runs. Otherwise it selects only when nothing is selected yet.
     * Auto-selection is switched off once both lists have loaded, whatever the outcome.
     */
    public final void tryToAutoSelect() {
        if (clearMapItemSelected()) return;
        if (userInteracted) return;
        if (ReservationUtils.activeReservationExists()) return;
        if (MigrationUtilKt.isMigrating(DnApplication.getUser_2())) return;

        checkCityItemSelectionConditions(true);

        if(isCarsAndParkingSpacesInitialized()) {
            setAutoSelection(false);
        }
    }

    /**
     * Posts an empty sticky MapItemSelectedEvent when the selected item's list is now empty, e.g.
     * a DriveNow car is selected while driveNowCarList has no cars. A null car2go list counts as
     * empty. Nothing is cleared before the DriveNow and parking lists have both loaded.
     */
    public final boolean clearMapItemSelected() {
        if(!isCarsAndParkingSpacesInitialized())
            return false;

        MapItemSelectedEvent mapItemSelectedEvent = isAnyMapItemSelected();
        if (mapItemSelectedEvent == null)
            return false;

        if ((isDriveNowCarListEmpty() && mapItemSelectedEvent.isDriveNowCarSelected())
                || (isCar2GoCarListEmpty() && mapItemSelectedEvent.isCar2GoCarSelected())
                || (isParkingSpaceListEmpty() && mapItemSelectedEvent.isParkingSpaceSelected())) {
            postSticky(new MapItemSelectedEvent());
            return true;
        }

        return false;
    }

    public final boolean isUserLocationInSelectedCity() {
        Location selectedCityLocation = EventUtils.getSelectedCityLocation();
        // True when the origin is within 50,000 m of the selected city's location; false when that
        // location is unknown.
        return selectedCityLocation != null &&
                selectedCityLocation.distanceTo(EventUtils.getCurrentOrigin()) <= 50000f;
    }

    /**
     * Sorts driveNowCarList in place by distance to userLocation and returns the first entry. The
     * list must be non-empty, since get(0) throws otherwise.
     */
    public final Car getNearestCar(final Location userLocation) {
        Collections.sort(driveNowCarList, new DistanceComparator(userLocation));
        return driveNowCarList.get(0);
    }

    /**
     * Compares the first DriveNow car with the first parking space that holds cars. A missing
     * candidate gets 1001 m, just past the limit, so it can never win. Example: no parking space
     * (1001) and a car at 400 m selects the car. A car at 1000.5 m with no space is nearer but not
     * routable, so the result is null. Equal distances also select neither. The caller has already
     * checked that the origin is not null.
     */
    public final MapItemSelectedEvent getSelectNearestCityItemEvent() {
        Car nearestCar = isDriveNowCarListEmpty() ? null : driveNowCarList.get(0);

        ParkingSpace nearestParkingSpace = getNearestParkingSpaceDenyEmpty(parkingSpaceList);

        Location userLocation = EventUtils.getCurrentOrigin();
        float distanceToPs = moreThenRoutabledistance();
        float distanceToCar = (nearestCar == null) ? moreThenRoutabledistance() : getDistanceToCar(userLocation, nearestCar);

        if (nearestParkingSpace != null) {
            distanceToPs = LocationUtils.getDistanceInMeters(
                    nearestParkingSpace.getLatitude(),
                    nearestParkingSpace.getLongitude(),
                    userLocation.getLatitude(),
                    userLocation.getLongitude());
        }

        MapItemSelectedEvent event = null;

        if (distanceToPs < distanceToCar && isDistanceRoutable(distanceToPs)) {
            event = new MapItemSelectedEvent(nearestParkingSpace);
        } else if (distanceToCar < distanceToPs && isDistanceRoutable(distanceToCar)) {
            event = new MapItemSelectedEvent(nearestCar);
        }

        if (event == null)
            return null;

        event.setAutoSelected(true);
        return event;
    }

    public final ParkingSpace getNearestParkingSpaceDenyEmpty(List<ParkingSpace> parkingSpaceList) {
        if(isParkingSpaceListEmpty())
            return null;

        // Only the first entry is looked at: if it holds no cars, no parking space is offered even
        // when later entries have cars.
        ParkingSpace parkingSpace = parkingSpaceList.get(0);

        // do not return empty parking spaces
        if (parkingSpace.getNumberOfCars() == 0)
            return null;

        return parkingSpace;
    }

    public final boolean isCarsAndParkingSpacesInitialized() {
        return isDriveNowCarListInitialized() && isParkingSpaceListInitialized();
    }


    /**
     * One metre past the routable limit; used as the distance of a missing candidate.
     */
    public final float moreThenRoutabledistance()
    {
        return 1001f;
    }

    /**
     * Strictly below 1000 m, so exactly 1000 m is not routable.
     */
    public final boolean isDistanceRoutable(float distance) {
        return distance < 1000f;
    }

    public final float getDistanceToCar(Location userLocation, Car car) {
        return LocationUtils.getDistanceInMeters(car.getLatitude(),
                car.getLongitude(),
                userLocation.getLatitude(),
                userLocation.getLongitude());
    }

    /**
     * Posts the car as the sticky selection, then asks the map for an area that fits both the car
     * and the given location.
     */
    public final void postCarSelection(Location location, Car car) {
        MapItemSelectedEvent event = new MapItemSelectedEvent(car);
        postSticky(event);
        MapDoShowAreaEvent mapAreaEvent = new MapDoShowAreaEvent(
                LocationUtils.getMapAreaToFitUserAndMapItem(LocationFactory.from(car), location), true);
        post(mapAreaEvent);
    }

    /**
     * Uses the current origin when it is known and within 50 km of the selected city, otherwise
     * the city centre. It gives up if neither is known. Auto-selection is switched off whether or
     * not a car ends up selected.
     */
    public final void selectNearestCar() {
        if (isDriveNowCarListEmpty()) return;
        Location location = EventUtils.getCurrentOrigin();
        boolean usingCityCenter = false;
        if (!isLocationAppropriate()) {
            location = EventUtils.getSelectedCityLocation();
            usingCityCenter = true;
        }
        if (location == null) return;
        Car car = getNearestCar(location);
        showLocationAndMapItemIfRoutableDistance(location, car, usingCityCenter);
        setAutoSelection(false);
    }

    public final void showLocationAndMapItemIfRoutableDistance(Location location, Car car, boolean usingCityCenter) {
        // A car under 1000 m away is selected and framed with the location; otherwise the search
        // is repeated from the city centre.
        if (!isDistanceRoutable(getDistanceToCar(location, car))) {
            tryWithCityCenterIfPossible(usingCityCenter);
            return;
        } else
            postCarSelection(location, car);
    }

    /**
     * Runs only when the first search used the user's position. It re-sorts the list from the
     * centre and selects the nearest car either way. Under 1000 m from the centre, the map frames
     * the centre and the car; otherwise it frames an area built from the car's position alone.
     */
    public final void tryWithCityCenterIfPossible(boolean usingCityCenter) {
        if (usingCityCenter) return;
        Location cityCenterLocation = EventUtils.getSelectedCityLocation();
        if (cityCenterLocation == null) return;
        Car closestCar = getNearestCar(cityCenterLocation);
        float distanceToCar = getDistanceToCar(cityCenterLocation, closestCar);
        if (!isDistanceRoutable(distanceToCar)) {
            postCarSelection(LocationFactory.from(closestCar), closestCar);
            return;
        } else {
            postCarSelection(cityCenterLocation, closestCar);
        }
    }

    public final void zoomToOwnLocation() {
        Location location = EventUtils.getCurrentOrigin();
        if (location == null) return;
        SxDnMapPosition mapPosition = new SxDnMapPosition(location, 16f);
        MapDoPositionEvent mapPositionEvent = new MapDoPositionEvent(mapPosition, false);
        SxEventBus.postEvent(mapPositionEvent);
    }

    public final void zoomToSelectedCityItem(MapItemSelectedEvent event) {
        MapDoShowAreaEvent mapDoShowAreaEvent = getShowUserAndNearestCarsEvent(event);
        if (mapDoShowAreaEvent == null) return;

        post(mapDoShowAreaEvent);
    }

    /**
     * The selection is posted sticky before framing, so isAnyMapItemSelected and later subscribers
     * see it.
     */
    public final void doSelectCityItem(MapItemSelectedEvent itemSelectedEvent) {
        postSticky(itemSelectedEvent);
        zoomToSelectedCityItem(itemSelectedEvent);
    }

    /**
     * Only DriveNow cars and parking spaces produce an area fitting the item and the user. Any
     * other selection, a null event or an unknown origin returns null, and zoomToSelectedCityItem
     * then posts nothing.
     */
    public final MapDoShowAreaEvent getShowUserAndNearestCarsEvent(MapItemSelectedEvent cityItemEvent) {
        MapDoShowAreaEvent event = null;

        Location userLocation = EventUtils.getCurrentOrigin();
        if (cityItemEvent == null || userLocation == null) return event;

        if (cityItemEvent.isDriveNowCarSelected()) {
            event = new MapDoShowAreaEvent(
                    LocationUtils.getMapAreaToFitUserAndMapItem(
                            LocationFactory.from(cityItemEvent.getCar()), userLocation), true);
        } else if (cityItemEvent.isParkingSpaceSelected()) {
            event = new MapDoShowAreaEvent(
                    LocationUtils.getMapAreaToFitUserAndMapItem(
                            LocationFactory.from(cityItemEvent.getParkingSpace()), userLocation), true);
        }
        return event;
    }

    /**
     * Parking spaces and stations count as valid once selected. A selected car must still be
     * present, by equals, in the stored DriveNow or car2go list.
     */
    public final boolean mapItemSelectedAndValid() {
        MapItemSelectedEvent event = isAnyMapItemSelected();
        if(event == null)
            return false;

        if (event.isParkingSpaceSelected()        ||
            event.isChargingStationSelected()     ||
            event.isFuelStationSelected()         ||
            event.isPublicTransportStationSelected()) {
            return true;
        }

        return isCarExistInAnyOfCarLists(event.getCar());
    }

    public final boolean isCarExistInAnyOfCarLists(Car carFromMapItemEvent) {
        if(driveNowCarList != null && driveNowCarList.contains(carFromMapItemEvent))
            return true;
        return car2GoCarList != null && car2GoCarList.contains(carFromMapItemEvent);
    }

    public final boolean isCar2GoCarListEmpty() {
        return !isCar2GoCarListInitialized() || car2GoCarList.isEmpty();
    }

    public final boolean isDriveNowCarListEmpty() {
        return !isDriveNowCarListInitialized() || driveNowCarList.isEmpty();
    }

    public final boolean isParkingSpaceListEmpty() {
        return !isParkingSpaceListInitialized() || parkingSpaceList.isEmpty();
    }

    public final boolean isCar2GoCarListInitialized() {
        return car2GoCarList != null;
    }

    public final boolean isDriveNowCarListInitialized() {
        return driveNowCarList != null;
    }

    public final boolean isParkingSpaceListInitialized() {
        return parkingSpaceList != null;
    }

    public final void setAutoSelection(boolean isNeeded) {
        this.autoSelectionNeeded = isNeeded;
    }
}
