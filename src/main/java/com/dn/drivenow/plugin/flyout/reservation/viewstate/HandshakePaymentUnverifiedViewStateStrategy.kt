/*
 * Variant of the unverified-payment flyout state that keeps all of
 * PaymentUnverifiedViewStateStrategy's behaviour but blanks the chronometer description with an
 * empty string and hides the countdown.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate

import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.model.Reservation
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView

class HandshakePaymentUnverifiedViewStateStrategy(view: ReservationFlyoutView, actionStatus: Set<ReservationChangedEvent.ActionStatus>, reservation: Reservation)
    : PaymentUnverifiedViewStateStrategy(view, actionStatus, reservation) {
    override fun setChronometerDescriptionText() {
        view.setChronometerDescriptionText("")
    }

    override fun setCountDownVisibility() {
        view.setCountDownVisibility(false)
    }
}
