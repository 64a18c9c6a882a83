/*
 * Gson reads the list from the "results" JSON key into places, alongside a status.
 */
package com.draledor.common.restservice.googleapi.geocode.model

import com.google.gson.annotations.SerializedName
import com.draledor.common.restservice.googleapi.places.model.PlaceResult

data class AddressForLocationResponse(
        @SerializedName("results") val places: List<PlaceResult>,
        val status: Status) {

    /**
     * Status outcome of the lookup, matched by Gson against the constant names.
     */
    enum class Status {
        OK,
        ZERO_RESULTS,
        OVER_QUERY_LIMIT,
        REQUEST_DENIED,
        INVALID_REQUEST,
        UNKNOWN_ERROR
    }
}
