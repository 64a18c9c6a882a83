/*
 * Immutable event wrapping the Throwable from a failed request, stored as given.
 */
package com.dn.drivenow.event.sticky;

public class ReservationOptionsRequestFailedEvent {

    public final Throwable error;

    public ReservationOptionsRequestFailedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
