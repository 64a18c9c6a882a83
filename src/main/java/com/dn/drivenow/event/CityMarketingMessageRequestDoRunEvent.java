/*
 * Names the city whose marketing message request should run, in a final field set once by the
 * constructor.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCity;

/**
 * Marketing Message request run event.
 */
public class CityMarketingMessageRequestDoRunEvent {

    public final SxDnCity city;

    public CityMarketingMessageRequestDoRunEvent(SxDnCity city) {
        this.city = city;
    }

    public SxDnCity getCity() {
        return city;
    }

}
