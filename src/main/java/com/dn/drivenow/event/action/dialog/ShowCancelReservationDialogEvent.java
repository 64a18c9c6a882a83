package com.dn.drivenow.event.action.dialog;

import com.dn.drivenow.model.Reservation;

/**
 * Call dialog to ask the user if reservation should be canceled.
 */
public class ShowCancelReservationDialogEvent {

    /**
     * Stored as passed, null included; this class does no validation.
     */
    public final Reservation reservation;
    /**
     * Set only by the constructor, so the choice cannot change after posting.
     */
    public final boolean showPaymentTypes;

    public ShowCancelReservationDialogEvent(Reservation reservation, boolean showPaymentTypes) {
        this.reservation = reservation;
        this.showPaymentTypes = showPaymentTypes;
    }

    public Reservation getReservation() {
        return reservation;
    }

    /**
     * Returns true if the payment types should be shown in the dialog.
     */
    public boolean isShowPaymentTypes() {
        return showPaymentTypes;
    }
}
