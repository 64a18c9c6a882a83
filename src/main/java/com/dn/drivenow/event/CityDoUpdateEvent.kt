/*
 * Event carrying a city to update; Java also gets a no-argument form with a null city.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCity

data class CityDoUpdateEvent @JvmOverloads constructor(
    val city: SxDnCity? = null
)
