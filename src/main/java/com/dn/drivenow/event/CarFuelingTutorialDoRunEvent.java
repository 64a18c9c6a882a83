/*
 * Request to run the fueling tutorial for the given car.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCar;

public class CarFuelingTutorialDoRunEvent {

    public final SxDnCar car;

    public CarFuelingTutorialDoRunEvent(SxDnCar car) {
        this.car = car;
    }

    public SxDnCar getCar() {
        return car;
    }
}
