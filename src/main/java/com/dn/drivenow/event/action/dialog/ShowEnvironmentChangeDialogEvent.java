package com.dn.drivenow.event.action.dialog;

/**
 * Pops up a dialog asking the user if he actually wants to switch the environment.
 */
public class ShowEnvironmentChangeDialogEvent {
}
