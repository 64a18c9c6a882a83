/*
 * Request to load the damage list for the given car.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.Car;

public class CarDamageListRequestDoRunEvent {

    public final Car car;

    public CarDamageListRequestDoRunEvent(Car car) {
        this.car = car;
    }

    public Car getCar() {
        return car;
    }
}
