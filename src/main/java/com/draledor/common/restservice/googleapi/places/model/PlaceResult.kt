/*
 * Describes one place as Gson maps it from JSON, renaming place_id, formatted_address and
 * address_components to Kotlin property names.
 */
package com.draledor.common.restservice.googleapi.places.model

import com.google.gson.annotations.SerializedName

data class PlaceResult(
        @SerializedName("place_id") val id: String,
        val name: String,
        @SerializedName("formatted_address") val address: String,
        @SerializedName("address_components") val addressComponents: List<GoogleAddressComponent>,
        val geometry: GoogleGeometry
)
