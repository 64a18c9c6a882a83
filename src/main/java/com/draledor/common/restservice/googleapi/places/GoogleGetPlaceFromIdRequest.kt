/*
 * Builds a Retrofit call that fetches details for one place id, using a session token and an API
 * key.
 */
package com.draledor.common.restservice.googleapi.places

import com.draledor.common.restservice.SxBaseRetrofitRequest
import com.draledor.common.restservice.googleapi.GoogleApiEndpoint
import com.draledor.common.restservice.googleapi.places.model.PlaceDetailsResponse
import retrofit2.Call

class GoogleGetPlaceFromIdRequest(
    private val placeId: String,
    private val searchSessionToken: String,
    private val apiKey: String
) : SxBaseRetrofitRequest<GoogleApiEndpoint, PlaceDetailsResponse>() {

    /**
     * Asks only for the named fields in the details response. The token is also taken by the
     * predictions request, so lookups built with the same token share a session.
     */
    override fun execute(endpoint: GoogleApiEndpoint): Call<PlaceDetailsResponse> =
        endpoint.getPlaceFromId(
            placeId,
            searchSessionToken,
            "place_id,name,formatted_address,address_component,geometry",
            apiKey
        )
}
