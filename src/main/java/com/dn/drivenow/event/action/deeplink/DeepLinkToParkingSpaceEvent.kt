/*
 * Event holding an optional parking space id and an optional location, which defaults to null.
 */
package com.dn.drivenow.event.action.deeplink

import android.location.Location

data class DeepLinkToParkingSpaceEvent(val parkingSpaceId: String?, val location: Location? = null)
