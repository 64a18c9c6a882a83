package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;

/**
 * Signals that the blink signal request has returned.
 * The error may be null.
 */
public class CarBlinkSignalReturnedEvent {

    public final SxDnError error;

    /**
     * The no-argument constructor reports a request that returned without error.
     */
    public CarBlinkSignalReturnedEvent() {
        this(null);
    }

    public CarBlinkSignalReturnedEvent(SxDnError error) {
        this.error = error;
    }

    public SxDnError getError() {
        return error;
    }
}
