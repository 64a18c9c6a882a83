/*
 * Builds an autocomplete call from typed input, a session token and an API key. An optional
 * coordinate is added when one is given.
 */
package com.draledor.common.restservice.googleapi.places

import com.google.android.gms.maps.model.LatLng
import com.draledor.common.restservice.SxBaseRetrofitRequest
import com.draledor.common.restservice.googleapi.GoogleApiEndpoint
import com.draledor.common.restservice.googleapi.places.model.PlaceAutocompleteResponse
import com.draledor.common.util.SxStringUtils
import retrofit2.Call

class GoogleGetPredictionsRequest(
    private val input: String,
    private val searchSessionToken: String,
    private val location: LatLng?,
    private val apiKey: String
) : SxBaseRetrofitRequest<GoogleApiEndpoint, PlaceAutocompleteResponse>() {

    /**
     * With no coordinate, this uses the shorter endpoint overload, so no location parameter is
     * sent.
     */
    override fun execute(endpoint: GoogleApiEndpoint): Call<PlaceAutocompleteResponse> = if (location == null) {
        endpoint.getPredictions(input,
            searchSessionToken, apiKey)
    } else {
        // Calls the longer overload with the formatted coordinate string and a fixed integer
        // argument of 1.
        endpoint.getPredictions(input,
            searchSessionToken,
            SxStringUtils.getStringValue(location.latitude, location.longitude), 1, apiKey)
    }
}
