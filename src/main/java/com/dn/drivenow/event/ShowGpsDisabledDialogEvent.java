/*
 * Event with no state and an empty constructor; only its type matters.
 */
package com.dn.drivenow.event;

public class ShowGpsDisabledDialogEvent {

    public ShowGpsDisabledDialogEvent() {
    }
}
