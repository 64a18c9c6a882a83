/*
 * Event asking for the location-disabled dialog, with a forcing flag that is public and mutable.
 */
package com.dn.drivenow.event;

public class ShowLocationDisabledDialogEvent {

    public boolean forceShowDialog;

    /**
     * Leaves forceShowDialog at Java's default of false.
     */
    public ShowLocationDisabledDialogEvent() {
    }

    public ShowLocationDisabledDialogEvent(boolean forceShowDialog) {
        this.forceShowDialog = forceShowDialog;
    }

    public boolean isForceShowDialog() {
        return forceShowDialog;
    }
}
