/*
 * Delivers a city's filter options request outcome, as the options, the failure, or neither.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.appkit.model.SxDnFilterOptions

data class CityFilterOptionsRequestReturnedEvent(
    val result: SxDnFilterOptions? = null,
    val error: Throwable? = null,
    val city: SxDnCity? = null
) {
    constructor() : this(null, null, null)
    /**
     * Failure form: the result stays null and the error is set.
     */
    constructor(error: Throwable, city: SxDnCity) : this(null, error, city)
    constructor(result: SxDnFilterOptions, city: SxDnCity) : this(result, null, city)
}
