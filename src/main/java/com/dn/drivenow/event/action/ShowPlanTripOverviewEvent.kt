package com.dn.drivenow.event.action

import com.dn.drivenow.model.Reservation

/**
 * Navigates to content that contains an overview of a [Reservation] that will be persisted.
 *
 * @param reservation The [Reservation] that will be persisted.
 */
class ShowPlanTripOverviewEvent(val reservation: Reservation)
