package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a dialog where the user can decide if he uses the new business account setup function or not.
 */
public class ShowForcedBusinessAccountDialogEvent {
}
