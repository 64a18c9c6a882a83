/*
 * Holds one route step read by Gson; @SerializedName maps the snake_case JSON keys onto these
 * properties.
 */
package com.draledor.common.restservice.googleapi.routing.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * Distance and duration each pair a text with an integer value.
 */
data class GoogleStep(
    val distance: TextValuePair<String, Int>,
    val duration: TextValuePair<String, Int>,
    val polyline: GoogleEncodedPolyline,
    @SerializedName("travel_mode") val travelMode: GoogleRoute.Mode,
    @SerializedName("start_location") val startLocation: LatLng,
    @SerializedName("end_location") val endLocation: LatLng
)
