/*
 * Holds a route reply's routes and status.
 */
package com.draledor.common.restservice.googleapi.routing.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class GoogleRouteList(
        @SerializedName("routes") val items: List<GoogleRoute>,
        val status: String
) {
    /**
     * These sit outside the constructor; GoogleGetRouteFromLatLngRequest fills the two LatLng
     * fields in onResponse, and the place ids stay null unless set.
     */
    var requestedOriginPlaceId: String? = null
    var requestedOriginLatLng: LatLng? = null
    var requestedDestinationPlaceId: String? = null
    var requestedDestinationLatLng: LatLng? = null
}
