/*
 * Holds the auth token and car id for one refuel command; execute hands them to the endpoint,
 * which posts the token as a form field and answers with an operation response.
 */
package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.model.SxDnCarOperationResponse;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnPostCarRefuelRequest extends SxDnRetrofitRequest<SxDnCarEndpoint, SxDnCarOperationResponse> {

    public final String auth;
    public final String carId;

    public SxDnPostCarRefuelRequest(String auth, String carId) {
        this.auth = auth;
        this.carId = carId;
    }

    @Override
    public Call<SxDnCarOperationResponse> execute(SxDnCarEndpoint endpoint) {
        return endpoint.postCarRefuel(auth, carId);
    }
}
