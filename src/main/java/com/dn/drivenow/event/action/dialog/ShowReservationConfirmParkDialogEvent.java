package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a dialog asking the user if he really wants to go to the manual park activity.
 */
public class ShowReservationConfirmParkDialogEvent {
}
