/*
 * Request to load the business area for the given city.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCity;

public class BusinessAreaRequestDoRunEvent {

    public final SxDnCity city;

    public BusinessAreaRequestDoRunEvent(SxDnCity city) {
        this.city = city;
    }

    public SxDnCity getCity() {
        return city;
    }
}
