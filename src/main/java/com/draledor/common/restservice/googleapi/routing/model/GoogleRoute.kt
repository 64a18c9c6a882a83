/*
 * One route with its bounding box, legs and encoded overview polyline; the nested Mode enum
 * supplies the travel mode that route requests send.
 */
package com.draledor.common.restservice.googleapi.routing.model

import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.annotations.SerializedName

data class GoogleRoute(
        val bounds: LatLngBounds,
        val legs: List<GoogleLeg>,
        @SerializedName("overview_polyline") val overviewPolyLine: GoogleEncodedPolyline
) {

    /**
     * Travel mode of the route request.
     */
    enum class Mode {
        WALKING,
        DRIVING
    }
}
