/*
 * Wraps the CRM query for package offers: execute asks the endpoint for a call built from the
 * middleware API key header, auth and language.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest
import retrofit2.Call

internal class SxDnGetPackagesOffersRequest(
        internal val auth: String,
        internal val language: String
) : SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnPackagesOffers>() {
    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnPackagesOffers> {
        // Unlike the monetary queries, this one passes no account type.
        return endpoint.getPackagesOffers(SxDnConstants.getMiddlewareApiKeyHeader(), auth, language)
    }
}
