package com.dn.drivenow.event.sticky;

/**
 * This Event will inform other parts of the application that the
 * {@link com.dn.drivenow.view.booking.reservation.ReservationFragment} has been attached
 * and is ready to receive (further) events.
 *
 */
public class ReservationFragmentAttachedEvent {

    /**
     * No payload; the event's arrival is itself the attach signal.
     */
    public ReservationFragmentAttachedEvent() {
    }
}
