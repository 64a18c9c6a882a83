package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a custom dialog asking the user to start the handover for the reservation.
 */
public class ShowReservationHandoverDialogEvent {
}
