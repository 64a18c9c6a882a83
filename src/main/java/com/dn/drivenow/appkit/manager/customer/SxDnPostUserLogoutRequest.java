/*
 * Request that logs out the session behind an auth token for one installation. execute builds it
 * into the form-encoded logout call.
 */
package com.dn.drivenow.appkit.manager.customer;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnLogoutResponse;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class SxDnPostUserLogoutRequest
        extends SxDnRetrofitRequest<SxDnCustomerEndpoint, SxDnLogoutResponse> {
    public final String auth;
    public final String language;
    public final String installationId;

    public SxDnPostUserLogoutRequest(@NotNull String auth, @NotNull String language, @NotNull String installationId) {
        this.auth = auth;
        this.language = language;
        this.installationId = installationId;
    }

    @NotNull
    @Override
    public Call<SxDnLogoutResponse> execute(SxDnCustomerEndpoint endpoint) {
        // The installation id goes in a header, the auth token in the authToken form field, and
        // the language in the query string.
        return endpoint.logout(SxDnConstants.getnStackApiKeyHeader(),
                installationId,
                auth,
                language);
    }
}
