/*
 * Event asking for a city's filter options, with an option to skip the cache.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCity

class CityFilterOptionsRequestDoRunEvent(
    val city: SxDnCity? = null,
    val ignoreCache: Boolean = false
)
