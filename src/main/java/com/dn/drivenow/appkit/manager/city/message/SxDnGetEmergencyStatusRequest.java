/*
 * Holds a city id and builds the emergency-status call on SxDnCityMessageEndpoint, adding the API
 * key header. SxDnCityMessageManager creates one for each lookup.
 */
package com.dn.drivenow.appkit.manager.city.message;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnEmergencyStatus;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetEmergencyStatusRequest extends SxDnRetrofitRequest<SxDnCityMessageEndpoint, SxDnEmergencyStatus> {

    public final long cityId;

    public SxDnGetEmergencyStatusRequest(long cityId) {
        this.cityId = cityId;
    }

    @Override
    public Call<SxDnEmergencyStatus> execute(final SxDnCityMessageEndpoint service) {
        return service.getEmergencyStatus(SxDnConstants.getnStackApiKeyHeader(), cityId);
    }
}
