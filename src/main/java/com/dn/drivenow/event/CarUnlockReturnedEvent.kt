package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCar
import com.dn.drivenow.appkit.model.SxDnError

class CarUnlockReturnedEvent(
    override var error: SxDnError? = null,
    override var result: SxDnCar? = null
) : AbstractDataResponseEvent<SxDnCar>() {

    constructor(car: SxDnCar? = null) : this(null, car)
}
