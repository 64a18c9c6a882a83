/*
 * Variant of the unverified-payment flyout state that differs from
 * PaymentUnverifiedViewStateStrategy only by showing the reserved-prolonged timer description
 * under the chronometer; every other view setting is inherited unchanged.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate

import com.dn.drivenow.R
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.model.Reservation
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView

class PaidPaymentUnverifiedViewStateStrategy(view: ReservationFlyoutView, actionStatus: Set<ReservationChangedEvent.ActionStatus>, reservation: Reservation)
    : PaymentUnverifiedViewStateStrategy(view, actionStatus, reservation) {

    override fun setChronometerDescriptionText() {
        view.setChronometerDescriptionText(R.string.reservation_flyout_reserved_prolonged_timer_description_text)
    }

}
