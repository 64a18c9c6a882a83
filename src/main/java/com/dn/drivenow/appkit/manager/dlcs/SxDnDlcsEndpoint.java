/*
 * Declares the Retrofit call that fetches the document upload schema as JSON, with the API key as
 * a header and the auth token, country and language as query parameters.
 */
package com.dn.drivenow.appkit.manager.dlcs;

import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SxDnDlcsEndpoint {

    /**
     * Static headers pin API version 3.2 and send Force-Cache 60 on every call; Retrofit leaves
     * any null query value out of the URL.
     */
    @Headers({"Accept: application/json;v=3.2", "Force-Cache: 60"})
    @GET("/dlcs/documents")
    Call<SxDnDlcsDocumentUploadSchema> getDocumentUploadSchema(@Header("X-Api-Key") String apiKey,
                                                               @Query("authToken") String authToken,
                                                               @Query("country") String country,
                                                               @Query("language") String language);

}
