/*
 * Wraps a door-status lookup for one car as a request object whose execute passes carId, auth and
 * language, in that order, to the car endpoint.
 */
package com.dn.drivenow.appkit.manager.car

import com.dn.drivenow.appkit.model.SxDnActionStatus
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetCarDoorStatusRequest constructor(val carId: String, val auth: String, val language: String) : SxDnRetrofitRequest<SxDnCarEndpoint, SxDnActionStatus>() {

    override fun execute(endpoint: SxDnCarEndpoint): Call<SxDnActionStatus> {
        return endpoint.getCarDoorStatus(carId, auth, language)
    }
}
