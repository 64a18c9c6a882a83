/*
 * Declares a single Retrofit call that fetches a city's emergency status with the API key and a
 * Force-Cache header.
 */
package com.dn.drivenow.appkit.manager.city.message;

import com.dn.drivenow.appkit.model.SxDnEmergencyStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface SxDnCityMessageEndpoint {
    /**
     * Asks for v=3.2, while the city endpoints ask for v=3.3.
     */
    @Headers({"Accept: application/json;v=3.2", "Force-Cache: 60"})
    @GET("/cities/{cityId}/emergencystatus")
    Call<SxDnEmergencyStatus> getEmergencyStatus(@Header("X-Api-Key") String accessToken, @Path("cityId") long cityId);
}
