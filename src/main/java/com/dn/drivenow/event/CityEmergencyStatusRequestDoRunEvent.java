/*
 * Names the city whose emergency status request should run, in a final field set once by the
 * constructor.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCity;

/**
 * Emergency status request run event.
 */
public class CityEmergencyStatusRequestDoRunEvent {

    public final SxDnCity city;

    public CityEmergencyStatusRequestDoRunEvent(SxDnCity city) {
        this.city = city;
    }

    public SxDnCity getCity() {
        return city;
    }
}
