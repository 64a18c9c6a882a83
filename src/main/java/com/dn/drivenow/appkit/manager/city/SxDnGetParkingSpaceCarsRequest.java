/*
 * Holds a parking-space id and builds the call that lists the cars at that space, with the API key
 * header.
 */
package com.dn.drivenow.appkit.manager.city;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetParkingSpaceCarsRequest extends SxDnRetrofitRequest<SxDnCityEndpoint, SxDnCityCarList> {
    public final String parkingSpaceId;

    public SxDnGetParkingSpaceCarsRequest(String parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
    }

    @Override
    public Call<SxDnCityCarList> execute(SxDnCityEndpoint service) {
        return service.getParkingSpaceCars( SxDnConstants.getnStackApiKeyHeader(), parkingSpaceId);
    }
}
