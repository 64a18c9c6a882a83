package com.dn.drivenow.event.action.dialog;

/**
 * EventBus event to show in the activity a dialog a "How to use it?" help for the fingerprint info on the reservation pin setting.
 */
public final class ShowHowToUseFingerprintForReservationPinDialogEvent {
}
