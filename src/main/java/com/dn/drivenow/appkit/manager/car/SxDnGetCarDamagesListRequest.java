/*
 * Holds the inputs for one car damage list request; SxDnCarManager builds it with auth, language
 * and car id, and execute reorders them into the endpoint's carId, auth, language parameters.
 */
package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;
import com.draledor.common.model.SxCoDamageList;

import retrofit2.Call;

public class SxDnGetCarDamagesListRequest extends SxDnRetrofitRequest<SxDnCarEndpoint, SxCoDamageList> {

    public final String auth;
    public final String language;
    public final String carId;

    public SxDnGetCarDamagesListRequest(String auth, String language, String carId) {
        this.auth = auth;
        this.language = language;
        this.carId = carId;
    }

    @Override
    public Call<SxCoDamageList> execute(SxDnCarEndpoint endpoint) {
        return endpoint.getCarDamagesList(carId, auth, language);
    }
}
