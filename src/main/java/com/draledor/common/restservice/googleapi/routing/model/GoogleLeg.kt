/*
 * One leg of a route: distance and duration as text-value pairs, start and end addresses and
 * coordinates, and its steps; SerializedName maps the snake_case JSON keys.
 */
package com.draledor.common.restservice.googleapi.routing.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class GoogleLeg(
        val distance: TextValuePair<String, Int>,
        val duration: TextValuePair<String, Int>,
        @SerializedName("start_address") val startAddress: String,
        @SerializedName("end_address") val endAddress: String,
        @SerializedName("start_location") val startLocation: LatLng,
        @SerializedName("end_location") val endLocation: LatLng,
        val steps: List<GoogleStep>
)
