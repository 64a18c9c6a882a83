/*
 * Request to refuel the given car.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCar;

public class CarRefuelDoRunEvent {

    public final SxDnCar car;

    public CarRefuelDoRunEvent(SxDnCar car) {
        this.car = car;
    }

    public SxDnCar getCar() {
        return car;
    }
}
