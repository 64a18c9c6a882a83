/*
 * Pairs a map coordinate with a nullable list of geocode result types.
 */
package com.dn.drivenow.event

import com.google.android.gms.maps.model.LatLng
import com.draledor.common.restservice.googleapi.geocode.model.PlaceResultType

data class DoGetAddressForLocationEvent(val location: LatLng, val resultTypes: List<PlaceResultType>?)
