package com.dn.drivenow.event.sticky;

/**
 * This Event will inform other parts of the application that the
 * {@link com.dn.drivenow.view.dialog.UseFingerprintForReservationPinDialog} has been attached
 * and is ready to receive (further) events.
 *
 */
public final class UseFingerprintForReservationPinDialogAttachedEvent {

    /**
     * Payload-free marker; the event type alone signals that the dialog attached.
     */
    public UseFingerprintForReservationPinDialogAttachedEvent() {
    }
}
