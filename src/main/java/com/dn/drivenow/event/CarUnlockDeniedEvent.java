/*
 * Holds the cause of a refused car unlock; a null cause is stored as UNKNOWN, so the field is
 * never null.
 */
package com.dn.drivenow.event;

public class CarUnlockDeniedEvent {
    
    public enum Cause {
        LOCATION_RADIUS,
        LOCATION_CONNECTION,
        UNKNOWN
    }
    
    public final Cause cause;
    
    public CarUnlockDeniedEvent(Cause cause) {
        this.cause = cause != null ? cause : Cause.UNKNOWN;
    }
}
