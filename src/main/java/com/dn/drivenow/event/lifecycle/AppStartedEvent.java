/*
 * Fieldless marker event; only its type tells listeners what happened.
 */
package com.dn.drivenow.event.lifecycle;

public class AppStartedEvent {

    public AppStartedEvent() {
    }
}
