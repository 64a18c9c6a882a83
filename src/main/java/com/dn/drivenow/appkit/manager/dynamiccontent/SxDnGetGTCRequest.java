/*
 * Captures auth, language and tenant for one terms screen fetch and maps them onto the getGTC
 * endpoint call when the client runs it.
 */
package com.dn.drivenow.appkit.manager.dynamiccontent;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetGTCRequest extends SxDnRetrofitRequest<SxDnDynamicContentEndpoint, SxDnDynamicContentList> {

    public final String auth;
    public final String language;
    public final String tenant;

    public SxDnGetGTCRequest(String auth, String language, String tenant) {
        this.auth = auth;
        this.language = language;
        this.tenant = tenant;
    }

    @Override
    public Call<SxDnDynamicContentList> execute(SxDnDynamicContentEndpoint dynamicContentEndpoint) {
        // auth goes into the X-Auth-Token header, the key from getMiddlewareApiKeyHeader into
        // X-Api-Key, and tenant into the country query parameter.
        return dynamicContentEndpoint.getGTC(auth, SxDnConstants.getMiddlewareApiKeyHeader(), language, tenant);
    }
}
