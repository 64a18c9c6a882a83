/*
 * Pairs the id of an existing car radar with its new contents; execute passes both to
 * updateCarRadar in that order and gets an SxDnCarRadar back.
 */
package com.dn.drivenow.appkit.manager.carradar.request

import com.dn.drivenow.appkit.manager.carradar.SxDnCarRadarEndpoint
import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnPutCarRadarRequest constructor(val id: String, val carRadar: SxDnCarRadar) : SxDnRetrofitRequest<SxDnCarRadarEndpoint, SxDnCarRadar>() {

    override fun execute(endpoint: SxDnCarRadarEndpoint): Call<SxDnCarRadar> {
        return endpoint.updateCarRadar(id, carRadar)
    }
}
