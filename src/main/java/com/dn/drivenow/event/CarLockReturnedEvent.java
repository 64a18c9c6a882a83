/*
 * Result of a car-lock request, holding the car, an error, or both.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnError;

public class CarLockReturnedEvent {

    public final SxDnCar car;
    public final SxDnError error;

    public CarLockReturnedEvent(SxDnCar car) {
        // Passing only a car leaves error null.
        this(null, car);
    }

    public CarLockReturnedEvent(SxDnError error, SxDnCar car) {
        this.error = error;
        this.car = car;
    }

    public SxDnCar getCar() {
        return car;
    }

    public SxDnError getError() {
        return error;
    }
}
