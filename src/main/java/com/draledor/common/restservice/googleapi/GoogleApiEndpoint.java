/*
 * Declares Retrofit calls to Google's geocoding, directions and place autocomplete/details web
 * services; each path is relative, so it resolves against the Retrofit base URL. Every method
 * returns an unexecuted Call that sends a GET request only once it is executed or enqueued. The
 * API key travels as a query parameter on each request. The latlng and location strings take a
 * "lat,lng" form such as SxStringUtils.getStringValue builds.
 */
package com.draledor.common.restservice.googleapi;

import com.draledor.common.restservice.googleapi.geocode.model.AddressForLocationResponse;
import com.draledor.common.restservice.googleapi.places.model.PlaceAutocompleteResponse;
import com.draledor.common.restservice.googleapi.places.model.PlaceDetailsResponse;
import com.draledor.common.restservice.googleapi.routing.model.GoogleRouteList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleApiEndpoint {

    @GET("geocode/json")
    Call<AddressForLocationResponse> getAddressForLocation(@Query("latlng") String latlng, @Query("result_type") String resultType, @Query("key") String key);

    @GET("directions/json")
    Call<GoogleRouteList> getRoute(@Query("origin") String origin, @Query("destination") String destination, @Query("units") String units, @Query("mode") String mode, @Query("language") String language, @Query("key") String apiKey);

    @GET("place/details/json")
    Call<PlaceDetailsResponse> getPlaceFromId(@Query("placeid") String placeid, @Query("sessiontoken") String sessionToken, @Query("fields") String fields, @Query("key") String key);

    @GET("place/autocomplete/json")
    Call<PlaceAutocompleteResponse> getPredictions(@Query("input") String input, @Query("sessiontoken") String sessionToken, @Query("key") String key);

    /**
     * The overload adds location and radius query parameters to bias predictions around a point;
     * the other overload sends neither.
     */
    @GET("place/autocomplete/json")
    Call<PlaceAutocompleteResponse> getPredictions(@Query("input") String input, @Query("sessiontoken") String sessionToken, @Query("location") String location, @Query("radius") int radius, @Query("key") String key);
}
