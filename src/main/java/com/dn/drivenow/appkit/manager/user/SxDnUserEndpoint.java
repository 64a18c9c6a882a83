/*
 * Retrofit interface for the user area: favorite addresses (add, list, change, delete), paged trip
 * history, and a ticket-info lookup. Each method only declares a Call; the request classes call
 * these methods and the manager executes them. Unlike the security endpoint, every method here
 * sends the credential as an "auth" query parameter.
 */
package com.dn.drivenow.appkit.manager.user;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnDestinationFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnUserFavorites;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnTicketInfo;
import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTrips;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SxDnUserEndpoint {

    /**
     * Sends the destination-style favorite as the body but returns it as the general
     * favorite-address model.
     */
    @POST("v4/user/favorites")
    Call<SxDnFavoriteAddress> addFavorite(@Query("auth") final String auth,
                                          @Body final SxDnDestinationFavoriteAddress favoriteAddress,
                                          @Query("language") final String language);

    /**
     * The reply is left as the raw ResponseBody, so callers get the undecoded bytes or nothing.
     */
    @DELETE("v4/user/favorites/{id}")
    Call<ResponseBody> deleteFavorite(@Path("id") final String id,
                                      @Query("auth") final String auth,
                                      @Query("language") final String language);

    @GET("v4/user/favorites")
    Call<SxDnUserFavorites> getFavorites(@Query("auth") final String auth,
                                         @Query("language") final String language);

    /**
     * The query name is lower-case "pagesize". Both ints are always sent, because primitives can
     * never be null and so can't be left out.
     */
    @GET("v4/user/history")
    Call<SxDnLastTrips> getHistory(@Query("auth") final String auth,
                                   @Query("account") final SxDnAccountType accountType,
                                   @Query("page") final int page,
                                   @Query("pagesize") final int pageSize);

    /**
     * Takes a country in addition to auth and language. The manager reaches it through a request
     * class from the dlcs package.
     */
    @GET("v4/user/dlcsticket")
    Call<SxDnTicketInfo> getTicketInfo(@Query("auth") final String auth,
                                       @Query("country") final String country,
                                       @Query("language") final String language);

    /**
     * A full replacement by id: the whole favorite-address object is sent as the PUT body.
     */
    @PUT("v4/user/favorites/{id}")
    Call<SxDnFavoriteAddress> updateFavorite(@Path("id") final String id,
                                             @Query("auth") final String auth,
                                             @Body final SxDnFavoriteAddress favoriteAddress,
                                             @Query("language") final String language);
}
