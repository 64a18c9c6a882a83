package com.dn.drivenow.event.sticky;

/**
 * Represent the {@link com.dn.drivenow.receiver.ConnectivityReceiver} event, whether the network
 * connectivity has just been changed to become offline or online.
 *
 */
public final class ConnectivityChangedEvent {

    /**
     * True for online, false for offline; the public field and the getter return the same value.
     */
    public final boolean isConnected;

    public ConnectivityChangedEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }
}
