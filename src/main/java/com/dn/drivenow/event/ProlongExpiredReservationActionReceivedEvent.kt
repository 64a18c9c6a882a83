package com.dn.drivenow.event

import com.dn.drivenow.model.Reservation

/**
 * Event used when a new prolong expired reservation action is received.
 */
data class ProlongExpiredReservationActionReceivedEvent(val reservation: Reservation?)
