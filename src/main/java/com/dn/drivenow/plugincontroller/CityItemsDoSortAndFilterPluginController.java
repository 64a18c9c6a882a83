/*
 * Sorts and filters a city's cars and parking spaces on background threads and republishes the
 * results as sticky bus events. Three ASYNC handlers start the pipelines. Car lists are sorted by
 * distance from the current location, filtered through carFilter, and posted per provider,
 * followed by a CityUpdatedEvent. Parking-space lists first receive the cars held by the sticky
 * ParkingSpaceCarsUpdatedEvent, then are sorted by distance and posted. The cars of a single space
 * are sorted by model and plate, then by group, then published and written back into the sticky
 * parking-space list. The carFilter field and the two running flags are shared across those
 * threads.
 */
package com.dn.drivenow.plugincontroller;

import android.location.Location;

import com.dn.drivenow.appkit.model.LocationBasedRentalItem;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent;
import com.dn.drivenow.event.CityCarsDoSortEvent;
import com.dn.drivenow.event.CityParkingSpacesDoSortEvent;
import com.dn.drivenow.event.CityUpdatedEvent;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.ParkingSpaceCarsDoSortEvent;
import com.dn.drivenow.event.ParkingSpaceCarsUpdatedEvent;
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent;
import com.dn.drivenow.event.sticky.CarFilterReadyEvent;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.CarGroupComparator;
import com.dn.drivenow.model.DistanceComparator;
import com.dn.drivenow.model.ModelNameAndLicensePlateComparator;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityItemsDoSortAndFilterPluginController extends SxPluginController {

    /**
     * Starts as the filter saved in preferences and is replaced whenever a CarFilterReadyEvent
     * arrives, so the next car list is filtered with the newest filter.
     */
    public CarFilter carFilter;
    /**
     * The sorting methods are synchronized, so a second thread waits for the lock instead of
     * seeing true. These flags turn away only a nested call made on the same thread while a
     * pipeline is running, such as one reached from a subscriber during postSticky.
     */
    public boolean sortAndFilterCarsRunning;
    public boolean sortParkingSpacesRunning;

    public CityItemsDoSortAndFilterPluginController(DnDevicePreferences preferences) {
        carFilter = preferences.getSavedCarFilter();
    }

    /**
     * Returns nothing, and the same list is posted afterwards, so filtering reaches subscribers
     * only through changes applyOn makes to the list it is given.
     */
    public final void filterCars(List<Car> cars) {
        carFilter.applyOn(cars);
    }

    public final void handleSortedParkingSpace(ParkingSpace parkingSpace) {
        // Does nothing until a sticky parking-space list exists, because the updated space has to
        // be written back into that list.
        final ParkingSpaceListUpdatedEvent parkingSpaceListUpdatedEvent = getStickyEvent(ParkingSpaceListUpdatedEvent.class);
        if (parkingSpaceListUpdatedEvent == null || parkingSpaceListUpdatedEvent.getParkingSpaceList() == null || parkingSpace == null) {
            return;
        }

        // The single space is published first; then the list entry with the same identifier is
        // replaced and the list is reposted.
        postSticky(new ParkingSpaceCarsUpdatedEvent(parkingSpace));
        repostParkingSpaceListWithUpdatedParkingSpaceIfNecessary(parkingSpaceListUpdatedEvent, parkingSpace);
    }

    @Subscribe
    public void onEvent(CarFilterReadyEvent event) {
        this.carFilter = event.getCarFilter();
    }

    /**
     * Linear search by identifier rather than by object identity, and a space with a null
     * identifier matches nothing and gives -1. Example: for a list whose entries have identifiers
     * 7 and 9, a space with identifier 9 returns 1 and one with identifier 4 returns -1.
     */
    public final int parkingSpaceIndexInList(final ParkingSpace parkingSpace, final List<ParkingSpace> parkingSpaceList) {
        if (parkingSpace.getIdentifier() == null) {
            return -1;
        }

        for (int i = 0; i < parkingSpaceList.size(); i++) {
            final ParkingSpace currentParkingSpace = parkingSpaceList.get(i);
            if (parkingSpace.getIdentifier().equals(currentParkingSpace.getIdentifier())) {
                return i;
            }
        }

        return -1;
    }

    public final void postCityUpdated() {
        final SxDnCity city = EventUtils.getSelectedCity();
        if (city == null) {
            return;
        }

        postSticky(new CityUpdatedEvent(city));
    }

    /**
     * Providers other than DRIVE_NOW and CAR2GO post nothing, and a null provider makes the enum
     * switch throw NullPointerException.
     */
    public final void postSortFilteredCars(final List<Car> cars, final SxDnProvider provider) {
        switch (provider) {
            case DRIVE_NOW:
                postSticky(new DriveNowCarListUpdatedEvent(cars));
                break;

            case CAR2GO:
                postSticky(new Car2GoCarListUpdatedEvent(cars));
                break;
        }
    }

    public final void postSortedParkingSpaces(final List<ParkingSpace> parkingSpaces) {
        postSticky(new ParkingSpaceListUpdatedEvent(parkingSpaces));
    }

    public final void repostParkingSpaceListWithUpdatedParkingSpaceIfNecessary(final ParkingSpaceListUpdatedEvent parkingSpaceListUpdatedEvent, final ParkingSpace parkingSpace) {
        final List<ParkingSpace> parkingSpaceList = parkingSpaceListUpdatedEvent.getParkingSpaceList();
        final int index = parkingSpaceIndexInList(parkingSpace, parkingSpaceList);
        if (index == -1) {
            return;
        }

        // Replaces the entry inside the list owned by the current sticky event, then reposts that
        // same list in a new event so that subscribers see the change.
        parkingSpaceList.set(index, parkingSpace);
        postSticky(new ParkingSpaceListUpdatedEvent(parkingSpaceList));
    }

    /**
     * Sorts by distance before filtering, posts the car list, and only then posts CityUpdatedEvent
     * for the selected city.
     */
    public final synchronized void sortAndFilterCars(final List<Car> cars, final SxDnProvider provider) {
        if (sortAndFilterCarsRunning) {
            return;
        }

        sortAndFilterCarsRunning = true;
        sortCityItemsByDistance(cars);
        filterCars(cars);
        postSortFilteredCars(cars, provider);
        postCityUpdated();
        sortAndFilterCarsRunning = false;
    }

    public final void sortCarsByGroupIfNeeded(final ParkingSpace parkingSpace) {
        if (parkingSpace.getCars() == null) {
            return;
        }

        if (!parkingSpace.isDriveNowAndCar2Go()) {
            return;
        }

        // Only spaces serving both providers are regrouped. Collections.sort is stable, so cars in
        // the same group keep the model-and-plate order set by the step before.
        Collections.sort(parkingSpace.getCars(), new CarGroupComparator());
    }

    /**
     * Leaves the order unchanged when no current location is known or the list is null, and
     * callers still post the list as it is.
     */
    public final void sortCityItemsByDistance(final List<? extends LocationBasedRentalItem> items) {
        final Location location = LocationUtils.getCurrentLocation();
        if (location == null) {
            return;
        }

        if (items == null) {
            return;
        }

        Collections.sort(items, new DistanceComparator(location));
    }

    public final void sortParkingSpaceCarsByCarModelAndLicensePlate(final ParkingSpace parkingSpace) {
        // The sorted flag is set only after a sort has run, so the cars of each space are sorted
        // by model and plate at most once.
        if (parkingSpace.isCarListSorted()) {
            return;
        }

        if (parkingSpace.getCars() == null) {
            return;
        }

        Collections.sort(parkingSpace.getCars(), new ModelNameAndLicensePlateComparator());
        parkingSpace.setCarListSorted(true);
    }

    public final synchronized void sortParkingSpaces(final List<ParkingSpace> parkingSpaces) {
        if (sortParkingSpacesRunning) {
            return;
        }

        sortParkingSpacesRunning = true;
        // Cars of the selected space are copied in before sorting so that the reposted list does
        // not lose them.
        updateSelectedParkingSpaceWithCarsIfNeeded(parkingSpaces);
        sortCityItemsByDistance(parkingSpaces);
        postSortedParkingSpaces(parkingSpaces);
        sortParkingSpacesRunning = false;
    }

    /**
     * Finds the entry matching the space in the sticky ParkingSpaceCarsUpdatedEvent by identifier
     * and gives it that space's car list. Nothing changes when there is no such event, its space
     * is null, or no entry matches.
     */
    public final void updateSelectedParkingSpaceWithCarsIfNeeded(final List<ParkingSpace> parkingSpaces) {
        final ParkingSpaceCarsUpdatedEvent parkingSpaceCarsUpdatedEvent = getStickyEvent(ParkingSpaceCarsUpdatedEvent.class);
        if (parkingSpaceCarsUpdatedEvent == null || parkingSpaceCarsUpdatedEvent.getParkingSpace() == null) {
            return;
        }

        final int index = parkingSpaceIndexInList(parkingSpaceCarsUpdatedEvent.getParkingSpace(), parkingSpaces);
        if (index == -1) {
            return;
        }

        final ParkingSpace parkingSpace = parkingSpaces.get(index);
        parkingSpace.setCars(parkingSpaceCarsUpdatedEvent.getParkingSpace().getCars());
    }

    /**
     * ASYNC delivers each event on a background thread separate from the poster, which is why the
     * pipelines are synchronized.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(final CityCarsDoSortEvent event) {
        sortAndFilterCars(event.getCars(), event.getProvider());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(final CityParkingSpacesDoSortEvent event) {
        sortParkingSpaces(event.getParkingSpaces());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(final ParkingSpaceCarsDoSortEvent event) {
        // A missing space or car list is ignored. Otherwise the cars are sorted by model and
        // plate, regrouped with CarGroupComparator where needed, and published.
        if (event.getParkingSpace() == null) {
            return;
        }

        if (event.getParkingSpace().getCars() == null) {
            return;
        }

        final ParkingSpace parkingSpace = event.getParkingSpace();
        sortParkingSpaceCarsByCarModelAndLicensePlate(parkingSpace);
        sortCarsByGroupIfNeeded(parkingSpace);
        handleSortedParkingSpace(parkingSpace);
    }
}
