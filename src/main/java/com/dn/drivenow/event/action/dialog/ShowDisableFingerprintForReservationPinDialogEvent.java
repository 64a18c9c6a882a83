package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show in the activity a dialog to disable the fingerprint for the reservation pin.
 */
public final class ShowDisableFingerprintForReservationPinDialogEvent {
}
