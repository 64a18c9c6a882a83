/*
 * Data-free event whose receipt alone is the signal; it holds nothing.
 */
package com.dn.drivenow.event;

public class ShowReservationLoadingEvent {

    public ShowReservationLoadingEvent() {
    }
}
