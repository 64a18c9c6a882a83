/*
 * Event asking for a city's cars to be loaded, with an option to skip the cache; the provider
 * defaults to DRIVE_NOW.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.appkit.model.SxDnProvider

data class CityCarsRequestDoRunEvent(
    val city: SxDnCity? = null,
    val ignoreCache: Boolean = false,
    val provider: SxDnProvider = SxDnProvider.DRIVE_NOW
) {
    /**
     * The two-argument form always uses DRIVE_NOW as the provider.
     */
    constructor(city: SxDnCity? = null, ignoreCache: Boolean = false) : this(city, ignoreCache, SxDnProvider.DRIVE_NOW)
}
