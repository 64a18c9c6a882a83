/*
 * Retrofit service interface for login, logout, password reset and friend-referral conditions. The
 * three POST routes are form-encoded, so their @Field values travel in the request body rather
 * than the URL. Every method sends the API key header and pins response version 3.2 through a
 * fixed Accept header.
 */
package com.dn.drivenow.appkit.manager.customer;

import com.dn.drivenow.appkit.model.SxDnForgotPasswordResponse;
import com.dn.drivenow.appkit.model.SxDnLoginResponse;
import com.dn.drivenow.appkit.model.SxDnLogoutResponse;
import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SxDnCustomerEndpoint {
    /**
     * Login and logout identify the device by the installation-id header, and credentials go in
     * the username and password form fields.
     */
    @FormUrlEncoded
    @NotNull
    @Headers("Accept: application/json;v=3.2")
    @POST("/login")
    Call<SxDnLoginResponse> login(@NotNull @Header("X-Api-Key") String key,
                                  @NotNull @Header("X-Installation-Id") String installationId,
                                  @NotNull @Field("username") String username,
                                  @NotNull @Field("password") String password,
                                  @Nullable @Query("language") String language);

    /**
     * The form field here is spelled userName, unlike login's username; no installation id is
     * sent.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;v=3.2")
    @POST("/customers/password_reset")
    Call<SxDnForgotPasswordResponse> forgotPassword(@NotNull @Header("X-Api-Key") String key,
                                                    @NotNull @Field("userName") String username,
                                                    @Nullable @Query("language") String language);

    /**
     * The session token goes in the authToken form field, and the installation id in a header.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json;v=3.2")
    @POST("/logout")
    Call<SxDnLogoutResponse> logout(@NotNull @Header("X-Api-Key") String key,
                                    @NotNull @Header("X-Installation-Id") String installationId,
                                    @NotNull @Field("authToken") String authToken,
                                    @Nullable @Query("language") String language);

    /**
     * The only GET route, so the auth token is sent in the query string instead of a form field.
     */
    @GET("/customers/me/recommendafriend")
    @Headers("Accept: application/json;v=3.2")
    Call<SxDnRecommendFriendConditions> getRecommendFriendConditions(@NotNull @Header("X-Api-Key") String key,
                                                                     @NotNull @Query("authToken") String authToken);
}
