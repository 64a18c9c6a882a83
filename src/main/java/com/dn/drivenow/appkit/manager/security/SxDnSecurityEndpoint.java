/*
 * Retrofit description of the security-request calls: verifying a code and resending it by SMS or
 * email. Here the credential travels in the X-Api-Key header rather than as a query parameter, and
 * the session id fills the URL path.
 */
package com.dn.drivenow.appkit.manager.security;

import com.dn.drivenow.appkit.model.SxDnSuccessableResponse;
import com.dn.drivenow.appkit.model.SxDnVerifyCodeResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SxDnSecurityEndpoint {

    /**
     * Retrofit serializes the map as the request body with the configured converter. The session
     * id replaces the {sessionId} segment of the path.
     */
    @POST("security/v1/requests/{sessionId}/verify")
    Call<SxDnVerifyCodeResponse> verifyCode(@Header("X-Api-Key") final String auth,
                                            @Path("sessionId") final String sessionId,
                                            @Body final HashMap<String, Object> data);

    @POST("security/v1/requests/{sessionId}/resend/sms")
    Call<SxDnSuccessableResponse> resendSMS(@Header("X-Api-Key") final String auth,
                                          @Path("sessionId") final String sessionId);

    @POST("security/v1/requests/{sessionId}/resend/email")
    Call<SxDnSuccessableResponse> resendEmail(@Header("X-Api-Key") final String auth,
                                          @Path("sessionId") final String sessionId);
}
