package com.dn.drivenow.event;

/**
 Event send to get a Ticket info for [country]
 */
public class DlcsTicketInfoDoGetEvent {

    public final String country;

    /**
     * The country for which ticket info is requested; null is not rejected.
     */
    public DlcsTicketInfoDoGetEvent(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
