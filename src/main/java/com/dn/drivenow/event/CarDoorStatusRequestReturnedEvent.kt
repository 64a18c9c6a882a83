/*
 * Carries the result of a car door status request for one car: an action status, an error, or
 * neither, with flags derived from them.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnActionStatus
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.model.Car

class CarDoorStatusRequestReturnedEvent(
    val car: Car,
    val result: SxDnActionStatus? = null,
    val error: SxDnError? = null
) {
    /**
     * Pending and success both require a null error, and a null result makes both false.
     */
    val isStatusPending: Boolean
        get() = error == null && result?.status == SxDnActionStatus.Status.PENDING

    val isStatusSuccess: Boolean
        get() = error == null && result?.status == SxDnActionStatus.Status.SUCCESS

    val isErrorReturned: Boolean
        get() = error != null
}
