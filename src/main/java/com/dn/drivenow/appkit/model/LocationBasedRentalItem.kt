package com.dn.drivenow.appkit.model

/**
 * An item on the map at a location (a car, a parking space, a station ...).
 * Latitude and longitude default to the ones of [location], or 0 when there is no location.
 */
interface LocationBasedRentalItem {

    val location: SxDnLocation?

    val latitude: Float
        get() = location?.latitude ?: 0f

    val longitude: Float
        get() = location?.longitude ?: 0f
}
