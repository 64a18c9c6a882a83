package com.dn.drivenow.event.action.dialog;

import com.dn.drivenow.model.Car;

/**
 * EventBus event to show a dialog to confirm a car special offer.
 */
public final class ShowConfirmCarSpecialOfferDialogEvent {

    /**
     * Public and final, so getCar always returns the constructor argument.
     */
    public final Car car;

    public ShowConfirmCarSpecialOfferDialogEvent(Car car) {
        this.car = car;
    }

    public final Car getCar() {
        return this.car;
    }
}
