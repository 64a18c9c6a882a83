/*
 * Holds a place details reply: one PlaceResult plus a Status enum naming how the request went.
 */
package com.draledor.common.restservice.googleapi.places.model

data class PlaceDetailsResponse(
        val result: PlaceResult,
        val status: Status
) {

    enum class Status {
        OK,
        ZERO_RESULTS,
        UNKNOWN_ERROR,
        OVER_QUERY_LIMIT,
        REQUEST_DENIED,
        INVALID_REQUEST,
        NOT_FOUND
    }
}
