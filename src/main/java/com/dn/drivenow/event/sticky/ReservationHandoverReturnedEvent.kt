/*
 * Carries an optional error from a reservation handover, null by default.
 */
package com.dn.drivenow.event.sticky

import com.dn.drivenow.appkit.model.SxDnError

data class ReservationHandoverReturnedEvent(
    val error: SxDnError? = null
)
