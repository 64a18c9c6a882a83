/*
 * Holds a city id and builds the marketing-message call, adding the API key from SxDnConstants.
 */
package com.dn.drivenow.appkit.manager.city;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetMarketingMessageRequest extends SxDnRetrofitRequest<SxDnCityEndpoint, SxDnMarketingMessage> {

    public final long cityId;

    public SxDnGetMarketingMessageRequest(long cityId) {
        this.cityId = cityId;
    }

    @Override
    public Call<SxDnMarketingMessage> execute(SxDnCityEndpoint service) {
        return service.getMarketingMessage(SxDnConstants.getnStackApiKeyHeader(), cityId);
    }
}
