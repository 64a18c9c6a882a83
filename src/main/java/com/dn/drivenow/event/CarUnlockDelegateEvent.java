/*
 * Carries the car whose unlock is being delegated.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCar;

public class CarUnlockDelegateEvent {

    public final SxDnCar car;

    public CarUnlockDelegateEvent(SxDnCar car) {
        this.car = car;
    }

    public SxDnCar getCar() {
        return car;
    }
}
