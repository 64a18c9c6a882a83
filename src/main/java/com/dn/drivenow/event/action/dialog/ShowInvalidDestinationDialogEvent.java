package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a Dialog informing the user that the selected location for the search can't be used.
 */
public class ShowInvalidDestinationDialogEvent {
}
