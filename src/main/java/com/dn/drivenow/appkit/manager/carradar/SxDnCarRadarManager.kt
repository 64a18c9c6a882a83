/*
 * Handles creating, reading, updating and deleting the car radar. Each method wraps its arguments
 * in a request object and passes it, with a listener, to the service's executeRequest, then
 * returns the resulting Call so the caller can keep it. The service is the SxDnApiClient built in
 * createService from the endpoint class handed to the superclass.
 */
package com.dn.drivenow.appkit.manager.carradar

import com.dn.drivenow.appkit.apiclient.SxDnApiClient
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig
import com.dn.drivenow.appkit.manager.SxDnManager
import com.dn.drivenow.appkit.manager.carradar.request.SxDnDeleteCarRadarRequest
import com.dn.drivenow.appkit.manager.carradar.request.SxDnGetCarRadarRequest
import com.dn.drivenow.appkit.manager.carradar.request.SxDnPostCarRadarRequest
import com.dn.drivenow.appkit.manager.carradar.request.SxDnPutCarRadarRequest
import com.dn.drivenow.appkit.model.SxDnCarRadar

import retrofit2.Call

class SxDnCarRadarManager constructor(serviceConfig: DnServiceConfig) : SxDnManager<SxDnCarRadarEndpoint, DnServiceConfig, SxDnApiClient<SxDnCarRadarEndpoint>>(
    SxDnCarRadarEndpoint::class.java,
    serviceConfig
) {


    fun createCarRadar(carRadar: SxDnCarRadar, responseListener: OnCarRadarReceivedListener): Call<*> {
        return service.executeRequest(SxDnPostCarRadarRequest(carRadar), responseListener)
    }


    /**
     * Delete reports through its own listener type, because its request yields an
     * SxDnSuccessableResponse. Create, get and update share OnCarRadarReceivedListener because all
     * three yield an SxDnCarRadar.
     */
    fun deleteCarRadar(id: String, responseListener: OnDeleteCarRadarReceivedListener): Call<*> {
        return service.executeRequest(SxDnDeleteCarRadarRequest(id), responseListener)
    }


    fun getCarRadar(responseListener: OnCarRadarReceivedListener): Call<*> {
        return service.executeRequest(SxDnGetCarRadarRequest(), responseListener)
    }


    fun updateCarRadar(id: String, carRadar: SxDnCarRadar, responseListener: OnCarRadarReceivedListener): Call<*> {
        return service.executeRequest(SxDnPutCarRadarRequest(id, carRadar), responseListener)
    }


    override fun createService(serviceConfig: DnServiceConfig): SxDnApiClient<SxDnCarRadarEndpoint> {
        return SxDnApiClient(endpoint, serviceConfig)
    }
}
