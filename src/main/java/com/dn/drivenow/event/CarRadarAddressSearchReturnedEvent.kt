/*
 * Delivers a found address as text with its map coordinates, for a car radar search.
 */
package com.dn.drivenow.event

import com.google.android.gms.maps.model.LatLng

data class CarRadarAddressSearchReturnedEvent(
    val address: String,
    val location: LatLng
)
