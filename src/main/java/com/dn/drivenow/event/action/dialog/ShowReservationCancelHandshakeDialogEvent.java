package com.dn.drivenow.event.action.dialog;

import com.dn.drivenow.appkit.model.SxDnError;

/**
 * Shows a dialog that an error with handshake reservation occurred and the reservation was canceled.
 */
public class ShowReservationCancelHandshakeDialogEvent {

    public SxDnError error;

    /**
     * Leaves error null; handlers must allow for a missing error.
     */
    public ShowReservationCancelHandshakeDialogEvent() {
    }

    public ShowReservationCancelHandshakeDialogEvent(SxDnError error) {
        this.error = error;
    }

    public SxDnError getError() {
        return error;
    }
}
