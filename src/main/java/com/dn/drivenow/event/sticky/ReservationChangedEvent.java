/*
 * Mutable event describing the current reservation, the action in progress on it, an optional
 * error and an after-making-reservation flag. The constructor rejects a null reservation and
 * starts with ActionStatus.NONE and no error. actionStatus and error both return this, so they can
 * be chained after construction, e.g. new
 * ReservationChangedEvent(r).actionStatus(RESERVING).error(e).
 */
package com.dn.drivenow.event.sticky;

import com.dn.drivenow.model.Reservation;

public final class ReservationChangedEvent {

    public Reservation reservation;
    public ActionStatus actionStatus;
    public Throwable error;

    public boolean isAfterMakingReservation;

    public ReservationChangedEvent(Reservation reservation) {

        this.reservation = reservation;

        // The exception stops construction, so no event with a null reservation is returned; the
        // message points callers to a NO_RESERVATION status instead.
        if (this.reservation == null) {
            throw new IllegalArgumentException(
                "Reservation must not be null. " +
                "Use a reservation with status NO_RESERVATION instead.");
        }

        this.actionStatus = ActionStatus.NONE;
        this.error = null;
    }

    public final ReservationChangedEvent actionStatus(ActionStatus actionStatus) {

        // Only this chained form rejects null; the plain setActionStatus setter assigns without a
        // check.
        if (actionStatus == null) {
            throw new IllegalArgumentException("ActionStatus must not be null." +
                " Use an ActionStatus.NONE instead.");
        }

        this.actionStatus = actionStatus;
        return this;
    }

    public final ReservationChangedEvent error(Throwable error) {
        this.error = error;
        return this;
    }

    public final ActionStatus getActionStatus() {
        return actionStatus;
    }

    public final Throwable getError() {
        return error;
    }

    public final Reservation getReservation() {
        return this.reservation;
    }

    public final boolean isAfterMakingReservation() {
        return isAfterMakingReservation;
    }

    public final void setActionStatus(ActionStatus actionStatus) {
        this.actionStatus = actionStatus;
    }

    public final void setAfterMakingReservation(boolean afterMakingReservation) {
        this.isAfterMakingReservation = afterMakingReservation;
    }

    public final void setError(Throwable error) {
        this.error = error;
    }

    public final void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public enum ActionStatus {
        NONE,
        RESERVING,
        UNLOCKING,
        PROLONGING,
        CANCELING,
        ENDING,
        PARKING,
        HANDING_OVER,
        HANDSHAKE_CANCELING,
        BLINKING

    }
}
