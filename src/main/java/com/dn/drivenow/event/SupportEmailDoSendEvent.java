/*
 * Marker event without fields; its type alone tells the receiver what to do.
 */
package com.dn.drivenow.event;

public class SupportEmailDoSendEvent {

    public SupportEmailDoSendEvent() {
    }
}
