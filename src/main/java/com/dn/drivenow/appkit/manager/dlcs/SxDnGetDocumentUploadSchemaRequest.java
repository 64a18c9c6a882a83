/*
 * Holds the three caller values for one schema fetch and turns them into a Retrofit call when the
 * client passes in the endpoint.
 */
package com.dn.drivenow.appkit.manager.dlcs;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetDocumentUploadSchemaRequest extends SxDnRetrofitRequest<SxDnDlcsEndpoint, SxDnDlcsDocumentUploadSchema> {

    public final String auth;
    public final String country;
    public final String language;

    public SxDnGetDocumentUploadSchemaRequest(String auth, String country, String language) {
        this.auth = auth;
        this.country = country;
        this.language = language;
    }

    @Override
    public Call<SxDnDlcsDocumentUploadSchema> execute(SxDnDlcsEndpoint endpoint) {
        // The X-Api-Key value is read from SxDnConstants.getnStackApiKeyHeader each time the call
        // is built, never from the caller.
        return endpoint.getDocumentUploadSchema(SxDnConstants.getnStackApiKeyHeader(), auth, country, language);
    }
}
