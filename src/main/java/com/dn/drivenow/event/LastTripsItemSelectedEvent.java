package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTripItem;

/**
 Event sent to indicate that item from lasttrips list has been selected
 */
public class LastTripsItemSelectedEvent {

    public final SxDnLastTripItem lastTrip;

    /**
     * Carries the selected trip as given; null is not rejected.
     */
    public LastTripsItemSelectedEvent(SxDnLastTripItem lastTrip) {
        this.lastTrip = lastTrip;
    }

    public SxDnLastTripItem getLastTrip() {
        return lastTrip;
    }
}
