/*
 * Holds a city id and turns it into the stations call on SxDnCityEndpoint, adding the API key.
 */
package com.dn.drivenow.appkit.manager.city;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnStations;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetCityStationsRequest extends SxDnRetrofitRequest<SxDnCityEndpoint, SxDnStations> {

    public final long cityId;

    public SxDnGetCityStationsRequest(long cityId) {
        this.cityId = cityId;
    }

    @Override
    public Call<SxDnStations> execute(final SxDnCityEndpoint service) {
        return service.getCityStations(SxDnConstants.getnStackApiKeyHeader(), cityId);
    }
}
