/*
 * Request holding login credentials and the device's installation id. execute turns them into the
 * form-encoded login call with the shared API key.
 */
package com.dn.drivenow.appkit.manager.customer;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnLoginResponse;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class SxDnPostUserLoginRequest extends SxDnRetrofitRequest<SxDnCustomerEndpoint, SxDnLoginResponse> {
    public final String email;
    public final String installationId;
    public final String password;
    public final String language;

    public SxDnPostUserLoginRequest(String email, String password, String language, String installationId) {
        this.email = email;
        this.installationId = installationId;
        this.password = password;
        this.language = language;
    }

    @NotNull
    @Override
    public Call<SxDnLoginResponse> execute(SxDnCustomerEndpoint endpoint) {
        // The endpoint wants the installation id before the credentials, so this order differs
        // from the constructor's. With email E, password P, language en and installation id I, the
        // call carries installation-id header I, form fields username=E and password=P, and query
        // language=en.
        return endpoint.login(SxDnConstants.getnStackApiKeyHeader(),
                installationId,
                email,
                password,
                language);
    }
}
