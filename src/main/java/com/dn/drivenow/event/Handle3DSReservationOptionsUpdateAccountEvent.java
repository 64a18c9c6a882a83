package com.dn.drivenow.event;

/**
 * Used to signal if account update was successful or not.
 */
public final class Handle3DSReservationOptionsUpdateAccountEvent {

    /**
     * Set once in the constructor, so the outcome cannot change after the event is posted.
     */
    public final boolean isSuccess;

    public Handle3DSReservationOptionsUpdateAccountEvent(final boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public final boolean isSuccess() {
        return isSuccess;
    }
}
