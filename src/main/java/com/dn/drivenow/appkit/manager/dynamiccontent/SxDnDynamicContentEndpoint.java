/*
 * Declares the Retrofit calls for FAQs by city and for three text screens (terms, legal notice,
 * privacy). Each call is authenticated by an X-Auth-Token header plus an X-Api-Key header.
 */
package com.dn.drivenow.appkit.manager.dynamiccontent;

import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.appkit.model.faq.SxDnFaqs;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SxDnDynamicContentEndpoint {

    /**
     * The FAQ call has no Force-Cache header and no country parameter; cityId fills the path, and
     * Retrofit rejects a null path value when the call is built.
     */
    @GET("/faq/{cityId}")
    Call<SxDnFaqs> getFaqsByCityId(
            @Path("cityId") Long cityId,
            @Header("X-Auth-Token") String accessToken,
            @Header("X-Api-Key") String apiKey,
            @Query("language") String language);

    /**
     * The three screen calls differ only in path and share the Force-Cache 3600 header and the
     * language and country query parameters.
     */
    @Headers({"Force-Cache: 3600"})
    @GET("/screen/gtc")
    Call<SxDnDynamicContentList> getGTC(
            @Header("X-Auth-Token") String accessToken,
            @Header("X-Api-Key") String apiKey,
            @Query("language") String language,
            @Query("country") String country);

    @Headers({"Force-Cache: 3600"})
    @GET("/screen/legal-notice")
    Call<SxDnDynamicContentList> getLegalNotice(
            @Header("X-Auth-Token") String accessToken,
            @Header("X-Api-Key") String apiKey,
            @Query("language") String language,
            @Query("country") String country);

    @Headers({"Force-Cache: 3600"})
    @GET("/screen/privacy")
    Call<SxDnDynamicContentList> getPrivacy(
            @Header("X-Auth-Token") String accessToken,
            @Header("X-Api-Key") String apiKey,
            @Query("language") String language,
            @Query("country") String country);
}
