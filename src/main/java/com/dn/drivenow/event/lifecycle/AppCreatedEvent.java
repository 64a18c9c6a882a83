/*
 * Fieldless marker event; subscribers react to its type alone.
 */
package com.dn.drivenow.event.lifecycle;

public class AppCreatedEvent {

    public AppCreatedEvent() {
    }
}
