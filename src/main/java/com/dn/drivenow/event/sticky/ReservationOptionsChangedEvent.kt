package com.dn.drivenow.event.sticky

import com.dn.drivenow.appkit.model.SxDnReservationOptions

/**
 * Event indicating that the selected reservationOptions have changed.
 */
class ReservationOptionsChangedEvent(val reservationOptions: SxDnReservationOptions)
