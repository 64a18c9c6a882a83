/*
 * Carries no data; subscribers react to the event type alone.
 */
package com.dn.drivenow.event.lifecycle;

public class AppStoppedEvent {

    public AppStoppedEvent() {
    }
}
