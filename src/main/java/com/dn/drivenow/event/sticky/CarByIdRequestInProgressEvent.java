/*
 * Fieldless final marker event; listeners react to its type alone.
 */
package com.dn.drivenow.event.sticky;

public final class CarByIdRequestInProgressEvent {

    public CarByIdRequestInProgressEvent() {
    }
}
