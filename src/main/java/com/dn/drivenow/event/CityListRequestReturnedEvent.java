/*
 * Carries the outcome of a city list request as a list, an error, or both; the two one-argument
 * constructors delegate to the two-argument one, passing null for the other field.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCityList;

/**
 City list request returned event.
 */
public class CityListRequestReturnedEvent {

    public final SxDnCityList cities;
    public final Throwable error;

    public CityListRequestReturnedEvent(SxDnCityList cities) {
        this(cities, null);
    }

    public CityListRequestReturnedEvent(Throwable error) {
        this(null, error);
    }

    public CityListRequestReturnedEvent(SxDnCityList cities, Throwable error) {
        this.cities = cities;
        this.error = error;
    }

    public SxDnCityList getCities() {
        return cities;
    }

    public Throwable getError() {
        return error;
    }
}
