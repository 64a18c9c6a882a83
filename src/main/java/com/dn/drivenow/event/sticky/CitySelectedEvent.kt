package com.dn.drivenow.event.sticky

import com.dn.drivenow.appkit.model.SxDnCity

/**
 * Sticky event indicating, that the city-object that represents our current (or last) selected city/region; this is more or less an event
 * that should only be used once and on application start after network-setup was made; all other events that are used for (on demand) exchanging
 * of city-related data - should be a non-sticky one!
 *
 * @param city The new selected city
 * @param isOmitMapReposition A value indicating whether or not the map's focus shouldn't be changed in a consequence of changing the city
 */
data class CitySelectedEvent @JvmOverloads constructor(
    var city: SxDnCity? = null,
    val isOmitMapReposition: Boolean = false
)
