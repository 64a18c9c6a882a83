package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.model.places.Place

/**
 * Event used to submit the result of a place request.
 */
data class PlaceRequestReturnedEvent(val place: Place? = null,
                                     val error: SxDnError? = null) {

    /**
     * Each one-argument form leaves the other field null.
     */
    constructor(place: Place?) : this(place = place, error = null)

    /**
     * A bare null matches both forms, so name the argument.
     */
    constructor(error: SxDnError?) : this(error = error, place = null)
}
