/*
 * Fetches one car by id. execute passes the car finder API key header from SxDnConstants first and
 * the car id second.
 */
package com.dn.drivenow.appkit.manager.city

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.SxDnCar
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetCarByIdRequest constructor(val carId: String) : SxDnRetrofitRequest<SxDnCityEndpoint, SxDnCar>() {

    override fun execute(endpoint: SxDnCityEndpoint): Call<SxDnCar> {
        return endpoint.getCarById(SxDnConstants.getMiddleLayerCarFinderApiKeyHeader(), carId)
    }
}
