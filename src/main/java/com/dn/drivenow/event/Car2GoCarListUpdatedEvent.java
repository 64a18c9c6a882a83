/*
 * Car list update that uses the shared full and filtered list access.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.Car;

import java.util.List;

public final class Car2GoCarListUpdatedEvent extends AbstractCarListUpdatedEvent {

    public Car2GoCarListUpdatedEvent(List<? extends Car> cars) {
        super(cars);
    }
}
