/*
 * Retrofit endpoint that fetches a business area from a caller-supplied URL, sending the API key
 * as a header.
 */
package com.dn.drivenow.appkit.manager.businessarea;

import com.dn.drivenow.appkit.model.businessarea.SxDnBusinessArea;
import com.draledor.common.restservice.Xml;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface SxDnBusinessAreaEndpoint {
    @Headers({"Accept: application/json;v=3.2", "Force-Cache: 3600"})
    @Xml
    @GET
    Call<SxDnBusinessArea> getBusinessArea(@Header("X-Api-Key") String nStackApiKey, @Url String url);
}
