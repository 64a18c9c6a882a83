/*
 * Retrofit endpoint that fetches a car's reservation status by car id and handshake id.
 */
package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.model.SxDnReservationStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SxDnCarStatusEndpoint {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @Headers("Accept: application/json;v=3.2")
    @GET("/cars/{carId}/reservationstatus")
    Call<SxDnReservationStatus> getReservationStatus(@Header("X-Api-Key") String apiKey, @Path("carId") String carId, @Query("handshakeId") String handshakeId);
}
