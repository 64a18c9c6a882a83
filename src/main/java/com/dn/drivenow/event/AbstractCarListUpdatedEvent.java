/*
 * Holds a car list and returns either all of it or only the cars whose filter check matches.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.Car;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCarListUpdatedEvent {

    public final List<Car> fullCarList;

    public AbstractCarListUpdatedEvent(List<? extends Car> cars) {
        // The caller's list is cast without a copy, so later changes to that list show through
        // both getters.
        this.fullCarList = (List<Car>) cars;
    }

    public final List<Car> getCarList() {
        // A null list gives null, while a list with no matching cars gives an empty list.
        if (fullCarList == null) {
            return null;
        }
        List<Car> filteredCars = new ArrayList<>();
        for (Car car : fullCarList) {
            if (car.isCarFilterMatch()) {
                filteredCars.add(car);
            }
        }
        return filteredCars;
    }

    public final List<Car> getFullCarList() {
        return fullCarList;
    }
}
