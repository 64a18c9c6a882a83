/*
 * Data event wrapping one Car, so two events with equal cars are equal.
 */
package com.dn.drivenow.event

import com.dn.drivenow.model.Car

data class ReservationFlowFromDeepLinkEvent(val car: Car)
