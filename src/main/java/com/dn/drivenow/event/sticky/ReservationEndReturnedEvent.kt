package com.dn.drivenow.event.sticky

import com.dn.drivenow.appkit.model.SxDnError

/** Sticky event to indicate a returned / closed reservation.
 * @property error the optional error that occurred on unsuccessful returning / closing reservation
 * */
data class ReservationEndReturnedEvent(
    val error: SxDnError? = null
)
