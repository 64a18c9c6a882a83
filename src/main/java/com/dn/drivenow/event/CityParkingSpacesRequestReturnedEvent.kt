/*
 * Holds either a parking space list or an error, always with the city.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.appkit.model.SxDnCityParkingSpaceList

data class CityParkingSpacesRequestReturnedEvent(
    val result: SxDnCityParkingSpaceList?,
    val city: SxDnCity,
    val error: Throwable?
) {

    /**
     * Success form: error is set to null.
     */
    constructor(result: SxDnCityParkingSpaceList?, city: SxDnCity) : this(result, city, null)

    /**
     * Failure form: result is set to null and the given error is kept.
     */
    constructor(error: Throwable?, city: SxDnCity) : this(null, city, error)
}
