/*
 * Reports the outcome of an unlock request as a data response event. The error and the unlocked
 * car live in private fields, and the overridden getters and setters read and write only those
 * fields, so the values set later replace the ones passed to the constructor.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCar
import com.dn.drivenow.appkit.model.SxDnError

class CarUnlockReturnedEvent(
    error: SxDnError? = null,
    result: SxDnCar? = null
) : AbstractDataResponseEvent<SxDnCar>() {

    // AbstractDataResponseEvent is a Java class: its accessors are overridden as functions
    private var unlockError: SxDnError? = error
    private var unlockedCar: SxDnCar? = result

    /**
     * Builds a success-style event from just the car, with the error left null.
     */
    constructor(car: SxDnCar? = null) : this(null, car)

    override fun getError(): SxDnError? = unlockError

    override fun setError(error: SxDnError?) {
        unlockError = error
    }

    override fun getResult(): SxDnCar? = unlockedCar

    override fun setResult(result: SxDnCar?) {
        unlockedCar = result
    }
}
