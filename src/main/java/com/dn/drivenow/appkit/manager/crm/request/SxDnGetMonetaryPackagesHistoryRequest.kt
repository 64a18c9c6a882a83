/*
 * Wraps one CRM query for an account's monetary package history: execute passes the middleware API
 * key header, auth, language and account type to the endpoint and returns the Retrofit call
 * unsent.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnMonetaryItems
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest
import retrofit2.Call

internal class SxDnGetMonetaryPackagesHistoryRequest(
    internal val auth: String,
    internal val lang: String,
    internal val accountType: SxDnAccountType
) : SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnMonetaryItems>() {
    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnMonetaryItems> {
        return endpoint.getMonetaryPackagesHistory(
            SxDnConstants.getMiddlewareApiKeyHeader(), auth, lang, accountType.toString()
        )
    }
}
