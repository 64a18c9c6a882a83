/*
 * Field-free marker event with an empty constructor; its type is the signal.
 */
package com.dn.drivenow.event;

public final class ZoomToEuropeOnAppStartEvent {


    public ZoomToEuropeOnAppStartEvent() {
    }
}
