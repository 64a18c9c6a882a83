package com.dn.drivenow.event.sticky;

import com.dn.drivenow.model.Reservation;

/**
 * Object that is sent via the {@link com.dn.drivenow.event.Bus} to the
 * {@link com.dn.drivenow.analytics.scenario.ProlongScenario} in order to retrieve the information
 * about the status of the current {@link com.dn.drivenow.analytics.scenario.ProlongScenario}.
 *
 */
public final class ScheduleProlongNotificationEvent {

    /**
     * Stored as passed without a null check, unlike ReservationChangedEvent, which rejects a null
     * reservation.
     */
    public final Reservation reservation;

    public ScheduleProlongNotificationEvent(Reservation reservation) {
        this.reservation = reservation;
    }

    public final Reservation getReservation() {
        return this.reservation;
    }

}
