/*
 * Mutable holder for a seekbar integer and an inject-public-transport flag. Both start at 0 and
 * false until the setters or the public fields change them.
 */
package com.dn.drivenow.event.sticky;

public class DebugControlDataUpdatedEvent {
    public int seekbarValue;
    public boolean injectPublicTransport;

    public int getSeekbarValue() {
        return seekbarValue;
    }

    public boolean isInjectPublicTransport() {
        return injectPublicTransport;
    }

    public void setInjectPublicTransport(boolean injectPublicTransport) {
        this.injectPublicTransport = injectPublicTransport;
    }

    public void setSeekbarValue(int seekbarValue) {
        this.seekbarValue = seekbarValue;
    }
}
