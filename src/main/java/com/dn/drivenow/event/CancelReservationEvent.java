/*
 * Empty signal to cancel a reservation.
 */
package com.dn.drivenow.event;

public class CancelReservationEvent {
    public CancelReservationEvent() {}
}
