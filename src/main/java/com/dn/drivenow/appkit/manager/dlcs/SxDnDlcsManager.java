/*
 * Exposes the document upload schema call to the app. The superclass is handed the endpoint
 * interface and the config, and createService wraps them in a plain SxDnApiClient. Each public
 * call builds a request object and passes it, with the caller's listener, to that client.
 */
package com.dn.drivenow.appkit.manager.dlcs;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

public class SxDnDlcsManager extends SxDnManager<SxDnDlcsEndpoint, DnServiceConfig, SxDnApiClient<SxDnDlcsEndpoint>> {

    /**
     * Fixes the listener's response type to SxDnDlcsDocumentUploadSchema so callers get the parsed
     * schema.
     */
    public interface OnRequestDocumentUploadSchemaListener extends SxBaseResponseReceivedListener<SxDnDlcsDocumentUploadSchema> {
    }

    public SxDnDlcsManager(DnServiceConfig dnServiceConfig) {
        super(SxDnDlcsEndpoint.class, dnServiceConfig);
    }

    /**
     * auth ends up as the authToken query parameter; the API key is not taken here but added by
     * the request itself.
     */
    public void getDocumentUploadSchema(String auth, String country, String language,
                                        OnRequestDocumentUploadSchemaListener callback) {

        final SxDnGetDocumentUploadSchemaRequest request = new SxDnGetDocumentUploadSchemaRequest(auth, country, language);
        service.executeRequest(request, callback);
    }

    @Override
    public SxDnApiClient<SxDnDlcsEndpoint> createService(DnServiceConfig serviceConfig) {
        return new SxDnApiClient<>(endpoint, serviceConfig);
    }
}
