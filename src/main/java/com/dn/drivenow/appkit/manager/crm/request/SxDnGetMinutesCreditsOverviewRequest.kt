/*
 * Builds the Retrofit call for the minutes credits overview; execute reads the middleware key
 * header and passes it ahead of auth and language, with the account type sent as its string form
 * rather than the enum value.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetMinutesCreditsOverviewRequest(
        @JvmField val auth: String, @JvmField val language: String, @JvmField val accountType: SxDnAccountType) :
    SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnCreditsOverview>() {

    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnCreditsOverview> {
        val xMiddelwareApiKey = SxDnConstants.getMiddlewareApiKeyHeader()
        return endpoint.getMinutesCreditsOverview(xMiddelwareApiKey, auth, language, accountType.toString())
    }
}
