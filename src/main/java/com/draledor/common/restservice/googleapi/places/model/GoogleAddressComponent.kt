/*
 * One address part parsed by Gson: long and short names, plus type tags from the prediction Type
 * enum.
 */
package com.draledor.common.restservice.googleapi.places.model

import com.google.gson.annotations.SerializedName

data class GoogleAddressComponent(
        @SerializedName("long_name") val longName: String,
        @SerializedName("short_name") val shortName: String,
        val types: List<PlaceAutocompletePrediction.Type>
)
