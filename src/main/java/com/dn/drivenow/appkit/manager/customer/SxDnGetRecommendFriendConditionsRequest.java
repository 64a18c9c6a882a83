/*
 * Request for the friend-referral conditions tied to an auth token. execute builds the Retrofit
 * call with the shared API key header but does not start it.
 */
package com.dn.drivenow.appkit.manager.customer;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class SxDnGetRecommendFriendConditionsRequest extends SxDnRetrofitRequest<SxDnCustomerEndpoint, SxDnRecommendFriendConditions> {
    /**
     * Auth token, sent as the authToken query parameter.
     */
    public final String auth;

    public SxDnGetRecommendFriendConditionsRequest(@NotNull String auth) {
        this.auth = auth;
    }

    @NotNull
    @Override
    public Call<SxDnRecommendFriendConditions> execute(SxDnCustomerEndpoint endpoint) {
        return endpoint.getRecommendFriendConditions(SxDnConstants.getnStackApiKeyHeader(),
                auth);
    }
}
