package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show in the activity a dialog if a new fingerprint is registered in system settings or via adb.
 */
public final class ShowChangedFingerprintForReservationPinDialogEvent {
}
