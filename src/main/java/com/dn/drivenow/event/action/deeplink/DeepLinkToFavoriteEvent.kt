/*
 * Holds an optional location and favId, both null unless given.
 */
package com.dn.drivenow.event.action.deeplink

import android.location.Location

data class DeepLinkToFavoriteEvent(
    val location: Location? = null,
    val favId: String? = null
)
