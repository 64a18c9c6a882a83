/*
 * Request to load the tutorial chapters for the given car.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.Car;

public class CarTutorialChaptersRequestDoRunEvent {

    public final Car car;

    public CarTutorialChaptersRequestDoRunEvent(Car car) {
        this.car = car;
    }

    public Car getCar() {
        return car;
    }
}
