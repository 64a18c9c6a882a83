/*
 * Request to update the damages of the given car.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.Car;

public class CarDamagesDoUpdateEvent {

    public final Car car;

    public CarDamagesDoUpdateEvent(Car car) {
        this.car = car;
    }

    public Car getCar() {
        return car;
    }
}
