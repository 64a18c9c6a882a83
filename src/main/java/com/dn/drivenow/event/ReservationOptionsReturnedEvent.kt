/*
 * Holds returned reservation options or an error, and derives success from both together.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.SxDnReservationOptions

class ReservationOptionsReturnedEvent @JvmOverloads constructor(val reservationOptions: SxDnReservationOptions?,
                                                                val error: SxDnError? = null) {

    constructor(error: SxDnError) : this(null, error)

    /**
     * False whenever the options report has3DS(), even when no error is set.
     */
    val isSuccess: Boolean
        get() = error == null && reservationOptions != null && !reservationOptions.has3DS()
}
