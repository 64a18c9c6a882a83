/*
 * Holds the link URL for one business area fetch; SxDnBusinessAreaManager builds it, and execute
 * pairs that URL with the API key from SxDnConstants to create the endpoint call.
 */
package com.dn.drivenow.appkit.manager.businessarea;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.businessarea.SxDnBusinessArea;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetBusinessAreaRequest extends SxDnRetrofitRequest<SxDnBusinessAreaEndpoint, SxDnBusinessArea> {

    public final String url;

    public SxDnGetBusinessAreaRequest(String url) {
        this.url = url;
    }

    @Override
    public Call<SxDnBusinessArea> execute(SxDnBusinessAreaEndpoint endpoint) {
        return endpoint.getBusinessArea(SxDnConstants.getnStackApiKeyHeader(), url);
    }
}
