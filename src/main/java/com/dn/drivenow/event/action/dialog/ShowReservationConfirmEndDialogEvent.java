package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a custom dialog asking the user if he really wants to end his current reservation.
 */
public class ShowReservationConfirmEndDialogEvent {
}
