/*
 * Event carrying the id of the city whose stations are requested.
 */
package com.dn.drivenow.event;

public class StationsDoGetEvent {

    public final long cityId;


    public StationsDoGetEvent(long cityId) {
        this.cityId = cityId;
    }

    public long getCityId() {
        return cityId;
    }
}
