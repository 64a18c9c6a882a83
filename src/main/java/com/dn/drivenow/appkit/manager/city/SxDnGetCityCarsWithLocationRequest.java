/*
 * Builds the city-cars call filtered by provider and position, run through the shared Retrofit
 * request base. The float coordinates are turned into query strings by SxStringUtils. Unlike
 * SxDnGetCityCarsRequest, it has no cache override.
 */
package com.dn.drivenow.appkit.manager.city;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;
import com.draledor.common.util.SxStringUtils;

import retrofit2.Call;

public class SxDnGetCityCarsWithLocationRequest extends SxDnRetrofitRequest<SxDnCityEndpoint, SxDnCityCarList> {
    public final long cityId;
    public final float latitude;
    public final float longitude;
    public final SxDnProvider provider;

    public SxDnGetCityCarsWithLocationRequest(long cityId, SxDnProvider provider, float latitude, float longitude) {
        this.cityId = cityId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
    }

    @Override
    public Call<SxDnCityCarList> execute(SxDnCityEndpoint service) {
        // Latitude and longitude go through the same formatter, so both use one string format. The
        // provider must be non-null since getValue is called on it.
        return service.getCityCarsWithLocation(SxDnConstants.getnStackApiKeyHeader(), cityId, provider.getValue(), SxStringUtils.getLatLongStringFormat(latitude), SxStringUtils.getLatLongStringFormat(longitude));
    }
}
