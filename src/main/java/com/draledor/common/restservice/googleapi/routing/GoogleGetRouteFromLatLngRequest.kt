/*
 * Builds a route request between two coordinates for a GoogleApiEndpoint. execute sends getRoute
 * both points as strings, metric units, the lowercased travel mode, the language and the key.
 * onResponse then writes the requested origin and destination onto the returned GoogleRouteList,
 * so the reply carries the coordinates it was asked for.
 */
package com.draledor.common.restservice.googleapi.routing

import com.google.android.gms.maps.model.LatLng
import com.draledor.common.restservice.SxBaseRetrofitRequest
import com.draledor.common.restservice.googleapi.GoogleApiEndpoint
import com.draledor.common.restservice.googleapi.routing.model.GoogleRoute
import com.draledor.common.restservice.googleapi.routing.model.GoogleRouteList
import com.draledor.common.util.SxStringUtils

import retrofit2.Call
import retrofit2.Response

class GoogleGetRouteFromLatLngRequest(private val origin: LatLng, private val destination: LatLng, private val mode: GoogleRoute.Mode, private val language: String, private val apiKey: String) : SxBaseRetrofitRequest<GoogleApiEndpoint, GoogleRouteList>() {

    /**
     * Lowercases the enum name, so DRIVING becomes driving.
     */
    val modeValue: String
        get() = mode.toString().toLowerCase()

    // Services
    override fun execute(endpoint: GoogleApiEndpoint): Call<GoogleRouteList> {
        return endpoint.getRoute(getStringValueForLocation(origin), getStringValueForLocation(destination), "metric", modeValue, language, apiKey)
    }

    fun getStringValueForLocation(lng: LatLng): String {
        // Both coordinates are narrowed to Float before formatting, so any precision beyond Float
        // is lost.
        return SxStringUtils.getStringValue(lng.latitude.toFloat(), lng.longitude.toFloat())
    }

    override fun onResponse(response: Response<GoogleRouteList>) {
        if (response.body() != null) {
            response.body()?.requestedOriginLatLng = origin
            response.body()?.requestedDestinationLatLng = destination
        }
    }

}
