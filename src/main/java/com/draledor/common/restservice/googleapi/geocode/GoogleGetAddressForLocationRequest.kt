/*
 * Asks the shared Google endpoint for address results at one coordinate. The request keeps the
 * coordinate, an optional list of result types and an API key, and turns them into a Retrofit call
 * only when execute is invoked.
 */
package com.draledor.common.restservice.googleapi.geocode

import com.google.android.gms.maps.model.LatLng
import com.draledor.common.restservice.SxBaseRetrofitRequest
import com.draledor.common.restservice.googleapi.GoogleApiEndpoint
import com.draledor.common.restservice.googleapi.geocode.model.AddressForLocationResponse
import com.draledor.common.restservice.googleapi.geocode.model.PlaceResultType
import com.draledor.common.util.SxStringUtils
import retrofit2.Call

class GoogleGetAddressForLocationRequest(
    private val location: LatLng,
    private val resultTypes: List<PlaceResultType>?,
    private val apiKey: String
) : SxBaseRetrofitRequest<GoogleApiEndpoint, AddressForLocationResponse>() {

    // Result types joined with "|", or null when no types are given
    val resultType: String?
        get() = if (resultTypes != null && resultTypes.isNotEmpty()) resultTypes.joinToString("|") { it.apiName } else null

    /**
     * Turns the latitude and longitude into one string parameter and passes it to the endpoint
     * with the joined type filter and the key. The Call comes back unsent, so the caller must run
     * it.
     */
    override fun execute(endpoint: GoogleApiEndpoint): Call<AddressForLocationResponse> =
        SxStringUtils.getStringValue(location.latitude, location.longitude).let { parameterStringValue ->
            endpoint.getAddressForLocation(parameterStringValue, resultType, apiKey)
        }

    companion object
}
