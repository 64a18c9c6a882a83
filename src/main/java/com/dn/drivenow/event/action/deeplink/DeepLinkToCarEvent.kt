/*
 * Value holder for a car id, an optional location and parking space, and an auto-reserve flag that
 * is off by default.
 */
package com.dn.drivenow.event.action.deeplink

import android.location.Location

data class DeepLinkToCarEvent(
    val carId: String?,
    val location: Location? = null,
    val parkingSpaceId: String? = null,
    val isAutoReserveEnabled: Boolean = false
)
