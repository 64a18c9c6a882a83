package com.draledor.common.restservice.googleapi

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.draledor.common.restservice.SxBaseResponseReceivedListener
import com.draledor.common.restservice.SxManager
import com.draledor.common.restservice.googleapi.geocode.GoogleGetAddressForLocationRequest
import com.draledor.common.restservice.googleapi.geocode.model.AddressForLocationResponse
import com.draledor.common.restservice.googleapi.geocode.model.PlaceResultType
import com.draledor.common.restservice.googleapi.places.GoogleGetPlaceFromIdRequest
import com.draledor.common.restservice.googleapi.places.GoogleGetPredictionsRequest
import com.draledor.common.restservice.googleapi.places.model.PlaceAutocompleteResponse
import com.draledor.common.restservice.googleapi.places.model.PlaceDetailsResponse
import com.draledor.common.restservice.googleapi.routing.GoogleGetRouteFromLatLngRequest
import com.draledor.common.restservice.googleapi.routing.model.GoogleRoute
import com.draledor.common.restservice.googleapi.routing.model.GoogleRouteList

import retrofit2.Call

/**
 * Wraps the Google geocode, places and routing requests. Each request kind keeps at most one call
 * in flight, and listeners only receive responses whose status is OK or ZERO_RESULTS as successes.
 */
class GoogleApiManager internal constructor(serviceConfig: GoogleApiServiceConfig) :
    SxManager<GoogleApiEndpoint, GoogleApiServiceConfig, GoogleApiClient<GoogleApiEndpoint>>(GoogleApiEndpoint::class.java, serviceConfig) {

    /**
     * Latest call of each request kind, kept so that the next request of the same kind can cancel
     * it.
     */
    private var lastAddressFromLocationCall: Call<*>? = null
    private var lastRouteCall: Call<*>? = null
    private var lastPredictionsCall: Call<*>? = null
    private var lastPlaceFromAddressCall: Call<*>? = null
    private var lastPlaceFromIdCall: Call<*>? = null

    /**
     * Creates a new GoogleApiManager object.
     * @param context The context used for the service configuration
     */
    constructor(context: Context) : this(GoogleApiServiceConfig(context))

    /**
     * Checks whether an api call that was previously executed hasn't finished executing and
     * is possibly still pending => Cancels it if so
     * @param call an optional reference to a potentially pending Call
     */
    fun cancelCallIfNecessary(call: Call<*>?) {
        // Null means no earlier call was made. An already cancelled call is left untouched.
        if (call != null && !call.isCanceled) {
            call.cancel()
        }
    }

    /* ------------------------------------- Public Interface -----------------------------------*/

    /**
     * Gets the address corresponding to the given LatLng
     * @param location a geographic coordinate
     * @param types (optional) restrict results to one or a few subsets of result types
     * @param apiKey a REST access key
     * @param resultListener listener called when the response was received
     */
    fun getAddressForLocation(
        location: LatLng,
        types: List<PlaceResultType>?,
        apiKey: String,
        resultListener: SxBaseResponseReceivedListener<AddressForLocationResponse>
    ) {
        // Starting a new address lookup cancels the previous one, so a slow earlier reply does not
        // compete with the newer one.
        cancelCallIfNecessary(lastAddressFromLocationCall)

        val proxyResponseListener = object : SxBaseResponseReceivedListener<AddressForLocationResponse> {
            override fun onSuccess(response: AddressForLocationResponse) {
                // The HTTP call can succeed while the API reports an error status. Only OK and
                // ZERO_RESULTS count as success. Any other status becomes a failure whose message
                // is the status name.
                if (response.status == AddressForLocationResponse.Status.OK ||
                    response.status == AddressForLocationResponse.Status.ZERO_RESULTS) {
                    resultListener.onSuccess(response)
                } else {
                    resultListener.onFailure(Throwable(response.status.name))
                }
            }

            override fun onFailure(error: Throwable) {
                resultListener.onFailure(error)
            }
        }
        lastAddressFromLocationCall =
                service.executeRequest(GoogleGetAddressForLocationRequest(location, types, apiKey), proxyResponseListener)
    }

    /**
     * Gets automatic place predictions based on the user's input.
     * @param input The text string on which to search.
     * @param searchSessionToken The autocomplete session token.
     * @param centerCoordinate The [LatLng] around which to retrieve place information.
     * @param apiKey The REST access key
     * @param resultListener Listener called when the response was received
     */
    fun getAutocompletePredictions(
        input: String,
        searchSessionToken: String,
        centerCoordinate: LatLng?,
        apiKey: String,
        resultListener: SxBaseResponseReceivedListener<PlaceAutocompleteResponse>
    ) {
        // This also runs when getPlaceFromAddress starts its prediction step. A newer call to
        // either method cancels the other's pending predictions request.
        cancelCallIfNecessary(lastPredictionsCall)

        val placeAutocompleteResponseListener = object : SxBaseResponseReceivedListener<PlaceAutocompleteResponse> {
            override fun onSuccess(response: PlaceAutocompleteResponse) {
                // Same status rule as the address lookup: ZERO_RESULTS is a success with an empty
                // prediction list.
                if (response.status == PlaceAutocompleteResponse.Status.OK ||
                    response.status == PlaceAutocompleteResponse.Status.ZERO_RESULTS) {
                    resultListener.onSuccess(response)
                } else {
                    resultListener.onFailure(Throwable(response.status.name))
                }
            }

            override fun onFailure(error: Throwable) {
                resultListener.onFailure(error)
            }
        }
        lastPredictionsCall =
                service.executeRequest(
                    GoogleGetPredictionsRequest(input, searchSessionToken, centerCoordinate, apiKey),
                    placeAutocompleteResponseListener)
    }

    /**
     * Gets a [PlaceDetailsResponse] for an unstructured String input, using its first autocomplete prediction.
     * @param address An unstructured String input.
     * @param searchSessionToken The autocomplete session token.
     * @param prioritizedLocation The [LatLng] around which to search for predictions.
     * @param apiKey The REST access key
     * @param resultListener Listener called when the response was received
     */
    fun getPlaceFromAddress(
        address: String,
        searchSessionToken: String,
        prioritizedLocation: LatLng?,
        apiKey: String,
        resultListener: SxBaseResponseReceivedListener<PlaceDetailsResponse>
    ) {
        cancelCallIfNecessary(lastPlaceFromAddressCall)
        getAutocompletePredictions(
            address,
            searchSessionToken,
            prioritizedLocation,
            apiKey,
            object : SxBaseResponseReceivedListener<PlaceAutocompleteResponse> {
                override fun onSuccess(response: PlaceAutocompleteResponse) {
                    // ZERO_RESULTS passes the status check but yields no predictions. It is
                    // reported here as a failure named after the status, so callers get either
                    // place details or an error.
                    if (response.predictions.isEmpty()) {
                        resultListener.onFailure(Throwable(response.status.name
                            .ifBlank { PlaceAutocompleteResponse.Status.INVALID_REQUEST.name }))
                    } else {
                        // Only the first prediction is resolved. The same session token is passed
                        // on, so the predictions and the details request share one autocomplete
                        // session.
                        val placeId = response.predictions[0].id
                        getPlaceFromId(placeId, searchSessionToken, apiKey, resultListener)
                    }
                }

                override fun onFailure(error: Throwable) {
                    resultListener.onFailure(error)
                }
            })
    }

    /**
     * Gets a [PlaceDetailsResponse] for a PlaceAutocompletePrediction's placeId.
     * @param placeId The PlaceAutocompletePrediction's placeId.
     * @param searchSessionToken The autocomplete session token.
     * @param apiKey The REST access key
     * @param resultListener Listener called when the response was received
     */
    fun getPlaceFromId(
        placeId: String,
        searchSessionToken: String,
        apiKey: String,
        resultListener: SxBaseResponseReceivedListener<PlaceDetailsResponse>
    ) {
        // Also cancels a details request started by getPlaceFromAddress, since both paths use this
        // method.
        cancelCallIfNecessary(lastPlaceFromIdCall)

        val placeDetailsResponseListener = object : SxBaseResponseReceivedListener<PlaceDetailsResponse> {
            override fun onSuccess(response: PlaceDetailsResponse) {
                // Same status rule: only OK and ZERO_RESULTS reach onSuccess.
                if (response.status == PlaceDetailsResponse.Status.OK ||
                    response.status == PlaceDetailsResponse.Status.ZERO_RESULTS) {
                    resultListener.onSuccess(response)
                } else {
                    resultListener.onFailure(Throwable(response.status.name))
                }
            }

            override fun onFailure(error: Throwable) {
                resultListener.onFailure(error)
            }
        }
        lastPlaceFromIdCall =
                service.executeRequest(GoogleGetPlaceFromIdRequest(placeId, searchSessionToken, apiKey), placeDetailsResponseListener)
    }

    /**
     * Retrieves all routes between two points.
     * @param currentLocation location to start routing from
     * @param targetLocation location to route to
     * @param travelMode see [GoogleRoute.Mode]
     * @param language the preferred language to be used by Google
     * @param apiKey The REST access key
     * @param resultListener listener called when the response was received
     */
    fun getRoutes(
        currentLocation: LatLng,
        targetLocation: LatLng,
        travelMode: GoogleRoute.Mode,
        language: String,
        apiKey: String,
        resultListener: SxBaseResponseReceivedListener<GoogleRouteList>
    ) {
        cancelCallIfNecessary(lastRouteCall)
        // Route responses go straight to the caller's listener. Unlike the other lookups, no
        // status check happens here.
        lastRouteCall = service.executeRequest(
            GoogleGetRouteFromLatLngRequest(
                currentLocation,
                targetLocation,
                travelMode,
                language,
                apiKey),
            resultListener)
    }

    /* ------------------------------------- Base Class Implementation --------------------------*/
    override fun createService(serviceConfig: GoogleApiServiceConfig): GoogleApiClient<GoogleApiEndpoint> =
            GoogleApiClient(endpoint, serviceConfig)
}
