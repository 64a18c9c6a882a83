/*
 * Builds the Retrofit call for a user's bonus minutes; execute gets the middleware key header and
 * passes it with auth, language and the account type's string form, with auth given before the key
 * in this endpoint's argument order.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnBonusMinutes
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetBonusMinutesRequest(
        @JvmField val auth: String, @JvmField val language: String, @JvmField val accountType: SxDnAccountType) :
    SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnBonusMinutes>() {

    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnBonusMinutes> {
        val xMiddelwareApiKey = SxDnConstants.getMiddlewareApiKeyHeader()
        return endpoint.getBonusMinutes(auth, xMiddelwareApiKey, language, accountType.toString())
    }
}
