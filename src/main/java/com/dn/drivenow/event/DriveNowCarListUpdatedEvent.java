/*
 * Final subclass that only passes its car list to AbstractCarListUpdatedEvent and adds no state of
 * its own.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.Car;

import java.util.List;

/**
 * Generic car list updated event
 */
public final class DriveNowCarListUpdatedEvent extends AbstractCarListUpdatedEvent {

    public DriveNowCarListUpdatedEvent(List<? extends Car> cars) {
        super(cars);
    }
}
