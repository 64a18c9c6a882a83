package com.dn.drivenow.event.action

/**
 * Shows additional actions from overflow for a reservation.
 */
data class ShowReservationOverflowEvent(val isMoreButtonClicked: Boolean = false)
