/*
 * Carries a car filter; the field is public and not final, so it can be replaced.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;

public class CarFilterDoUpdateEvent {

    public CarFilter carFilter;

    public CarFilterDoUpdateEvent(CarFilter carFilter) {
        this.carFilter = carFilter;
    }

    public CarFilter getCarFilter() {
        return carFilter;
    }
}
