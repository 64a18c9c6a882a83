/*
 * Holds a car id, optional location and an auto-reserve flag defaulting to false.
 */
package com.dn.drivenow.event.action.deeplink

import android.location.Location

data class DeepLinkToCarInfo(
    val carId: String?,
    val location: Location? = null,
    val isAutoReserveEnabled: Boolean = false
)
