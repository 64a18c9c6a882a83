/*
 * Holds the auth token and car id for one unlock command; execute hands them to the endpoint,
 * which posts the token as a form field and returns a pending action.
 */
package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnPostCarUnlockRequest extends SxDnRetrofitRequest<SxDnCarEndpoint, SxDnPendingAction> {

    public final String auth;
    public final String carId;

    public SxDnPostCarUnlockRequest(String auth, String carId) {
        this.auth = auth;
        this.carId = carId;
    }

    @Override
    public Call<SxDnPendingAction> execute(SxDnCarEndpoint endpoint) {
        return endpoint.postCarUnlock(auth, carId);
    }
}
