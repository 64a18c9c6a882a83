/*
 * Request to start a password reset for an email address. execute turns it into an unstarted
 * Retrofit call.
 */
package com.dn.drivenow.appkit.manager.customer;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnForgotPasswordResponse;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class SxDnPostForgotPasswordRequest
        extends SxDnRetrofitRequest<SxDnCustomerEndpoint, SxDnForgotPasswordResponse> {
    public final String email;
    /**
     * May be null, in which case Retrofit omits the language query parameter.
     */
    public final String language;

    public SxDnPostForgotPasswordRequest(String email, @Nullable String language) {
        this.email = email;
        this.language = language;
    }

    @NotNull
    @Override
    public Call<SxDnForgotPasswordResponse> execute(SxDnCustomerEndpoint endpoint) {
        // The email is sent in the userName form field, together with the shared API key header.
        return endpoint.forgotPassword(SxDnConstants.getnStackApiKeyHeader(),
                email,
                language);
    }
}
