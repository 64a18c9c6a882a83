/*
 * Reports the outcome of a city cars request in one of two forms: success, with the car list, city
 * and provider, or failure, with a throwable and the city. Each constructor fills only its own
 * fields, so a receiver can tell the cases apart by checking error for null first.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.appkit.model.SxDnProvider;

/**
 City cars request returned event.
 */
public class CityCarsRequestReturnedEvent {

    public final Throwable error;
    public final SxDnCityCarList result;
    public final SxDnCity city;
    public final SxDnProvider provider;

    public CityCarsRequestReturnedEvent(SxDnCityCarList result, SxDnCity city, SxDnProvider provider) {
        this.error = null;
        this.result = result;
        this.city = city;
        this.provider = provider;
    }

    /**
     * Failure form: result and provider are forced to null, while city is kept so the failure can
     * still be matched to its city.
     */
    public CityCarsRequestReturnedEvent(Throwable error, SxDnCity city) {
        this.error = error;
        this.result = null;
        this.city = city;
        this.provider = null;
    }

    public SxDnCity getCity() {
        return city;
    }

    public Throwable getError() {
        return error;
    }

    public SxDnProvider getProvider() {
        return provider;
    }

    public SxDnCityCarList getResult() {
        return result;
    }
}
