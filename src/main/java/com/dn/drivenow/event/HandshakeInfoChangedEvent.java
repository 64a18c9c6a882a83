/*
 * Pairs a car id with its changed SxDnHandshakeInfo; both are final and stored as passed, so a
 * receiver can match the update to a specific car.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnHandshakeInfo;

/**
 Event that indicates that handshake info event has changed
 */
public class HandshakeInfoChangedEvent {

    public final String carId;
    public final SxDnHandshakeInfo handshakeInfo;

    public HandshakeInfoChangedEvent(String carId, SxDnHandshakeInfo handshakeInfo) {
        this.carId = carId;
        this.handshakeInfo = handshakeInfo;
    }

    public String getCarId() {
        return carId;
    }

    public SxDnHandshakeInfo getHandshakeInfo() {
        return handshakeInfo;
    }
}
