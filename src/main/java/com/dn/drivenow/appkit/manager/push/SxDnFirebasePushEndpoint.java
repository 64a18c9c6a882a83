/*
 * Declares the form-encoded Retrofit calls that register a device installation for push messages
 * and later update it. Both calls are versioned through the Accept header and keyed by an
 * X-Api-Key header. Registration returns an SxDnRegisterInstallationResponse, while an update
 * addresses an existing installation by its id in the path.
 */
package com.dn.drivenow.appkit.manager.push;

import com.dn.drivenow.appkit.model.SxDnRegisterInstallationResponse;
import com.dn.drivenow.appkit.model.SxDnUpdateInstallationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SxDnFirebasePushEndpoint {

    /**
     * POSTs the app and device details as form fields to /installations. Any null String field is
     * omitted from the body, and authToken is sent only here, never on update.
     */
    @Headers({"Accept: application/json;v=3.2"})
    @FormUrlEncoded
    @POST("/installations")
    Call<SxDnRegisterInstallationResponse> registerInstallation(@Header("X-Api-Key") String apiKey,
                                                                @Field("appIdentifier") String appIdentifier,
                                                                @Field("appName") String appName,
                                                                @Field("appVersion") String appVersion,
                                                                @Field("deviceToken") String deviceToken,
                                                                @Field("deviceType") String deviceType,
                                                                @Field("localeIdentifier") String localeIdentifier,
                                                                @Field("pushType") String pushType,
                                                                @Field("authToken") String authToken);

    /**
     * PUTs to the installation's own path; a null installationId makes Retrofit throw. isActive is
     * a primitive, so it is always sent, as true or false, while null String fields are dropped.
     */
    @Headers({"Accept: application/json;v=3.2"})
    @FormUrlEncoded
    @PUT("/installations/{installationId}")
    Call<SxDnUpdateInstallationResponse> updateInstallation(@Header("X-Api-Key") String apiKey,
                                                            @Path("installationId") String installationId,
                                                            @Field("appIdentifier") String appIdentifier,
                                                            @Field("appName") String appName,
                                                            @Field("appVersion") String appVersion,
                                                            @Field("deviceToken") String deviceToken,
                                                            @Field("deviceType") String deviceType,
                                                            @Field("localeIdentifier") String localeIdentifier,
                                                            @Field("pushType") String pushType,
                                                            @Field("isActive") boolean isActive);

}
