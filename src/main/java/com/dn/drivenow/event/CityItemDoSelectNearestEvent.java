/*
 * Asks for the nearest city to be selected, with a mutable flag telling whether a car filter is
 * applied.
 */
package com.dn.drivenow.event;

/**
 * Event sent to select the nearest city
 */
public class CityItemDoSelectNearestEvent {

    public boolean carFilterApplied;

    public CityItemDoSelectNearestEvent(boolean carFilterApplied) {
        this.carFilterApplied = carFilterApplied;
    }

    /**
     * The no-argument form leaves carFilterApplied at Java's default of false.
     */
    public CityItemDoSelectNearestEvent() {}

    public boolean isCarFilterApplied() {
        return carFilterApplied;
    }

    public void setCarFilterApplied(boolean carFilterApplied) {
        this.carFilterApplied = carFilterApplied;
    }
}
