/*
 * Marker event with no fields: the class type alone carries the meaning.
 */
package com.dn.drivenow.event;

public final class ScheduledRequestDoCancelEvent {

    public ScheduledRequestDoCancelEvent() {
    }

}
