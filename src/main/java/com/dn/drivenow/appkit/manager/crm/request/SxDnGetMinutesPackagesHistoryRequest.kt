/*
 * Builds the Retrofit call for the minutes packages history; execute reads the middleware key
 * header and passes it ahead of auth and language, sending the account type in its string form,
 * and the response is typed SxDnPackagesHistory.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetMinutesPackagesHistoryRequest(
        @JvmField val auth: String, @JvmField val language: String, @JvmField val accountType: SxDnAccountType) :
    SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnPackagesHistory>() {

    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnPackagesHistory> {
        val xMiddelwareApiKey = SxDnConstants.getMiddlewareApiKeyHeader()
        return endpoint.getMinutesPackagesHistory(xMiddelwareApiKey, auth, language, accountType.toString())
    }
}
