/*
 * Event carrying a Car that stays mutable: after construction the public field can be replaced
 * directly or through setCar.
 */
package com.dn.drivenow.event.action.dialog;

import com.dn.drivenow.model.Car;

/**
 * EventBus event to show the handshake dialog.
 */
public final class ShowConfirmHandshakeReservationDialogEvent {

    public Car car;

    public ShowConfirmHandshakeReservationDialogEvent(Car car) {
        this.car = car;
    }

    public final Car getCar() {
        return this.car;
    }

    public final void setCar(Car car) {
        this.car = car;
    }
}
