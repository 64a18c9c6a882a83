/*
 * Removes a car reported as unavailable from whatever currently shows it. A
 * RemoveUnavailableCarEvent is routed by where the car sits. A car in a parking space is taken out
 * of that space's car list. Any other car is cleared from the selected-item flyout and from the
 * full car list. Each path reads the current sticky event of the matching type, changes it or
 * builds a new one, and posts it sticky again so map subscribers see the change.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ParkingSpaceCarsUpdatedEvent;
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent;
import com.dn.drivenow.event.RemoveUnavailableCarEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.ParkingSpace;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Plugin controller that is listening for and handling unavailable cars.
 */
public class RemoveUnavailableCarPluginController extends SxPluginController {

    @Subscribe
    public void onEvent(RemoveUnavailableCarEvent event) {
        Car car = event.car;
        // An event without a car is ignored, so the helpers below never get null from this
        // handler.
        if (car == null) {
            return;
        }

        // The two branches touch different sticky state: the parking space list in one case, the
        // flyout selection and full car list in the other.
        if (car.isInParkingSpace()) {
            removeCarFromParkingSpace(event.car);
        } else {
            removeCarFromFlyout(event.car);
            removeCarFromMap(event.car);
        }
    }

    public final void removeCarFromFlyout(Car car) {
        MapItemSelectedEvent selectedEvent = getStickyEvent(MapItemSelectedEvent.class);

        // The flyout is reset only when a car is selected and it has the same identifier as the
        // removed car. Matching is by identifier, not by equals.
        if (selectedEvent != null && selectedEvent.isAnyCarSelected()) {
            // notify the (unselect) map item flyout about a void selection
            Car selectedCar = selectedEvent.getCar();
            if (selectedCar.hasSameIdentifier(car)) {
                // no car to show, so a normal/void flyout
                postSticky(new MapItemSelectedEvent());
            }
        }
    }

    public final void removeCarFromMap(Car car) {
        DriveNowCarListUpdatedEvent carListUpdatedEvent = getStickyEvent(DriveNowCarListUpdatedEvent.class);
        // If no car list has been posted yet, there is nothing to update.
        if (carListUpdatedEvent == null || carListUpdatedEvent.getFullCarList() == null) {
            return;
        }

        // the car is removed from the existing list and the same event is posted again
        if (carListUpdatedEvent.getFullCarList().remove(car)) {
            // notify the map
            postSticky(carListUpdatedEvent);
        }
    }

    public final void removeCarFromParkingSpace(Car car) {
        ParkingSpaceListUpdatedEvent listUpdatedEvent = getStickyEvent(ParkingSpaceListUpdatedEvent.class);
        if (listUpdatedEvent == null || listUpdatedEvent.getParkingSpaceList() == null) {
            return;
        }
        // The outer list is copied into a new ArrayList for the repost below, but the ParkingSpace
        // objects in it are the same ones, not copies.
        List<ParkingSpace> parkingSpaces = new ArrayList<>(listUpdatedEvent.getParkingSpaceList());

        for (ParkingSpace parkingSpace : parkingSpaces) {

            if (parkingSpace.getCars() == null) {
                continue;
            }

            List<Car> cars = parkingSpace.getCars();
            // Only the first space whose list contains the car, compared by equals, is changed.
            // After posting the per-space update and the whole list, the method returns, so later
            // spaces are not searched.
            if (cars.contains(car)) {
                cars.remove(car);
                parkingSpace.setCars(cars);

                // notify the map
                postSticky(new ParkingSpaceCarsUpdatedEvent(parkingSpace));

                postSticky(new ParkingSpaceListUpdatedEvent(parkingSpaces));
                return;
            }
        }
    }
}
