package com.dn.drivenow.event;

/**
 * An event to cancel the car reservation; a paid reservation names how the cancellation is paid
 * ("p" private, "b" business).
 */
public class ReservationDoCancelReservationEvent {

    public final String paymentType;

    public ReservationDoCancelReservationEvent() {
        this(null);
    }

    public ReservationDoCancelReservationEvent(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
