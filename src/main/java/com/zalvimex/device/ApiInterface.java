package com.zalvimex.device;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints. Each Single sends its request only when it is subscribed.
 */
public interface ApiInterface {

    @GET("/")
    Single<ResponseBody> integrationDomainCheck();

    /**
     * The fields go form-encoded in the body, and the token travels as query parameter t.
     */
    @FormUrlEncoded
    @POST("/na")
    Single<ResponseBody> sendClientData(@Query("t") String token, @FieldMap Map<String, String> fields);

    /**
     * Unlike /na, these paths have no leading slash, so they resolve under the base URL's path.
     */
    @PUT("an/{snippetId}/token/{token}")
    Single<ResponseBody> sendDeviceData(@Path("snippetId") String snippetId, @Path("token") String token, @Body DataDevice deviceParams);

    @PUT("an-err/{snippetId}/token/{token}")
    Single<ResponseBody> sendDeviceException(@Path("snippetId") String snippetId, @Path("token") String token, @Body DeviceException deviceException);

}
