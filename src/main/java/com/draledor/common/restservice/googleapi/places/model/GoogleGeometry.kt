/*
 * A place's geometry, held as a single LatLng location.
 */
package com.draledor.common.restservice.googleapi.places.model

import com.google.android.gms.maps.model.LatLng

data class GoogleGeometry(
        val location: LatLng
)
