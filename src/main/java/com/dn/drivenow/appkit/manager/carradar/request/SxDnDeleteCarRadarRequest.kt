/*
 * Carries the id of the car radar to remove; execute calls deleteCarRadar with it, and the result
 * is typed as an SxDnSuccessableResponse rather than a radar.
 */
package com.dn.drivenow.appkit.manager.carradar.request

import com.dn.drivenow.appkit.manager.carradar.SxDnCarRadarEndpoint
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnDeleteCarRadarRequest constructor(val id: String) : SxDnRetrofitRequest<SxDnCarRadarEndpoint, SxDnSuccessableResponse>() {

    override fun execute(endpoint: SxDnCarRadarEndpoint): Call<SxDnSuccessableResponse> {
        return endpoint.deleteCarRadar(id)
    }
}
