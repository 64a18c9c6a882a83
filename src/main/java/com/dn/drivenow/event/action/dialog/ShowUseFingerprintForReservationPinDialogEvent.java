package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show in the activity a dialog to use the fingerprint sensor in this activity as authentication for the reservation pin.
 */
public final class ShowUseFingerprintForReservationPinDialogEvent {
}
