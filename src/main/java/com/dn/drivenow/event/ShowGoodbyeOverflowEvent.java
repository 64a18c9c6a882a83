/*
 * Field-free event whose receipt alone is the signal; there is nothing to read.
 */
package com.dn.drivenow.event;

public final class ShowGoodbyeOverflowEvent {

    public ShowGoodbyeOverflowEvent() {
    }
}
