/*
 * Marker event with no fields, where the class itself is the whole message.
 */
package com.dn.drivenow.event;

public final class ShowJoinShareNowEvent {

    public ShowJoinShareNowEvent() {
    }
}
