package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCar;

/**
 * Names the specific car to lock, unlike the data-free CarLockDoRunEvent.
 */
public class CarLockEvent {

    /**
     * The car that needs to be locked.
     */
    public final SxDnCar car;

    public CarLockEvent(SxDnCar car) {
        this.car = car;
    }

    public SxDnCar getCar() {
        return car;
    }
}
