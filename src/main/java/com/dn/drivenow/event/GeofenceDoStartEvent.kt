/*
 * Immutable event that wraps one ReservationChangedEvent in a single read-only property.
 */
package com.dn.drivenow.event

import com.dn.drivenow.event.sticky.ReservationChangedEvent

class GeofenceDoStartEvent(val reservationChangedEvent: ReservationChangedEvent)
