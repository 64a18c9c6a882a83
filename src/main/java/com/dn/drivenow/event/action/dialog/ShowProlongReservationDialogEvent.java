package com.dn.drivenow.event.action.dialog;

/**
 * Shows a confirm dialog asking if the current user wants to prolong the reservation.
 */
public class ShowProlongReservationDialogEvent {
}
