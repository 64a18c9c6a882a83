/*
 * Entry point for customer account calls. Each public method packs its arguments into a request
 * object and hands it, with the caller's listener, to the inherited service to run against the
 * customer endpoint. The constructor passes the endpoint interface to the base class.
 * createService builds the API client that wraps that endpoint with the service config. The nested
 * listener types narrow the generic response listener, one per response model.
 */
package com.dn.drivenow.appkit.manager.customer;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.model.SxDnForgotPasswordResponse;
import com.dn.drivenow.appkit.model.SxDnLoginResponse;
import com.dn.drivenow.appkit.model.SxDnLogoutResponse;
import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SxDnCustomerManager extends SxDnManager<SxDnCustomerEndpoint, DnServiceConfig, SxDnApiClient<SxDnCustomerEndpoint>> {
    /**
     * Each callback type fixes one response model, so a listener can only be passed to the method
     * that produces that model.
     */
    public interface OnUserLoginReceivedListener
            extends SxBaseResponseReceivedListener<SxDnLoginResponse> {}

    public interface OnForgotPasswordReceivedListener
            extends SxBaseResponseReceivedListener<SxDnForgotPasswordResponse> {}

    public interface OnUserLogoutReceivedListener
            extends SxBaseResponseReceivedListener<SxDnLogoutResponse> {}

    public interface OnRecommendFriendConditionsReceivedListener
            extends SxBaseResponseReceivedListener<SxDnRecommendFriendConditions> {}

    public SxDnCustomerManager(@NotNull DnServiceConfig config) {
        super(SxDnCustomerEndpoint.class, config);
    }

    /**
     * Arguments arrive as email, password, language, installation id, matching the request
     * constructor; the request reorders them only when it builds the call.
     */
    public void login(String email, String password, String language, String installationId, OnUserLoginReceivedListener listener) {
        SxDnPostUserLoginRequest request = new SxDnPostUserLoginRequest(email, password, language, installationId);
        service.executeRequest(request, listener);
    }

    /**
     * Language may be null and is passed through, so the reset call then carries no language
     * parameter.
     */
    public void forgotPassword(String email, @Nullable String language, OnForgotPasswordReceivedListener listener) {
        SxDnPostForgotPasswordRequest request = new SxDnPostForgotPasswordRequest(email, language);
        service.executeRequest(request, listener);
    }

    /**
     * All three strings are marked non-null and are handed to the request in the same order.
     */
    public void logout(@NotNull String auth, @NotNull String language, @NotNull String installationId,
                       OnUserLogoutReceivedListener listener) {
        SxDnPostUserLogoutRequest request = new SxDnPostUserLogoutRequest(auth, language, installationId);
        service.executeRequest(request, listener);
    }

    /**
     * Needs only the auth token; the API key is added by the request itself.
     */
    public void getRecommendFriendConditions(@NotNull String auth, OnRecommendFriendConditionsReceivedListener listener) {
        SxDnGetRecommendFriendConditionsRequest request = new SxDnGetRecommendFriendConditionsRequest(auth);
        service.executeRequest(request, listener);
    }

    @NotNull
    @Override
    public SxDnApiClient<SxDnCustomerEndpoint> createService(@NotNull DnServiceConfig config) {
        // Builds a new client on every call, wrapping the inherited endpoint with the given
        // config.
        return new SxDnApiClient<>(endpoint, config);
    }
}
