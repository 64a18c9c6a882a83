/*
 * Holds the inputs for one fueling tutorial request; SxDnCarManager builds it and hands it to its
 * API client, and execute turns the stored values into a Retrofit call.
 */
package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionList;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetCarFuelingTutorialListRequest extends SxDnRetrofitRequest<SxDnCarEndpoint, SxDnCarFuelingTutorialSectionList> {

    public final String auth;
    public final String language;
    public final String carId;

    public SxDnGetCarFuelingTutorialListRequest(String auth, String language, String carId) {
        this.carId = carId;
        this.auth = auth;
        this.language = language;
    }

    @Override
    public Call<SxDnCarFuelingTutorialSectionList> execute(SxDnCarEndpoint endpoint) {
        // The endpoint takes carId first, then auth and language, unlike the constructor's auth,
        // language, carId order.
        return endpoint.getCarFuelingTutorialList(carId, auth, language);
    }
}
