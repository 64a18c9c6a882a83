/*
 * @JvmOverloads lets Java callers omit trailing arguments: null city, isCityChanged false.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCity

data class CityUpdatedEvent @JvmOverloads constructor(val city: SxDnCity? = null, val isCityChanged: Boolean = false)
