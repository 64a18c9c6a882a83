/*
 * Declares the radar REST endpoints as Retrofit calls covering create, read, update and delete.
 * Callers get an unexecuted Call and choose when to run it. The radar id goes into the URL path
 * for delete and update.
 */
package com.dn.drivenow.appkit.manager.carradar;

import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SxDnCarRadarEndpoint {

    /**
     * Sends the radar as the request body and expects the server's radar back.
     */
    @POST("/radars")
    Call<SxDnCarRadar> createCarRadar(@Body SxDnCarRadar request);

    /**
     * Retrofit rejects a null carRadarId when the call is built.
     */
    @DELETE("/radars/{carRadarId}")
    Call<SxDnSuccessableResponse> deleteCarRadar(@Path("carRadarId") String carRadarId);

    /**
     * Takes no id, so it returns the one radar the server resolves for the caller.
     */
    @GET("/radars")
    Call<SxDnCarRadar> getCarRadar();

    /**
     * Needs both the path id and the full radar body.
     */
    @PUT("/radars/{carRadarId}")
    Call<SxDnCarRadar> updateCarRadar(@Path("carRadarId") String carRadarId, @Body SxDnCarRadar request);

    /**
     * Exposes a single shared instance and has no members of its own.
     */
    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
    }
}
