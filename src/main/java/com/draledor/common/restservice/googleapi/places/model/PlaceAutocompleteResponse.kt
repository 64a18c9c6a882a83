/*
 * The autocomplete prediction list plus a mutable status. Unlike the geocode status, it has no
 * UNKNOWN_ERROR.
 */
package com.draledor.common.restservice.googleapi.places.model

data class PlaceAutocompleteResponse(val predictions: List<PlaceAutocompletePrediction>, var status: Status) {

    enum class Status {
        OK,
        ZERO_RESULTS,
        OVER_QUERY_LIMIT,
        REQUEST_DENIED,
        INVALID_REQUEST
    }
}
