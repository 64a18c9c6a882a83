/*
 * Wraps a package purchase as a Retrofit call: the manager JSON-encodes the client info before
 * building this object, and execute hands the endpoint the middleware key header, auth, that
 * encoded string, a fixed "Android" string, language and a payload.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnBuyPackageResponse
import com.dn.drivenow.appkit.model.crm.credits.SxDnBuyPackageRequestPayload
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

/**
 * paymentToken may be null and goes into the payload unchanged.
 */
class SxDnBuyPackageRequest(
        @JvmField val auth: String, @JvmField val language: String, @JvmField val encodedClientInfo: String,
        @JvmField val accountType: SxDnAccountType, @JvmField val packageId: String,
        @JvmField val paymentToken: String?) :
    SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnBuyPackageResponse>() {

    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnBuyPackageResponse> {
        val xMiddlewareApiKey = SxDnConstants.getMiddlewareApiKeyHeader()
        return endpoint
            .postBuyPackage(xMiddlewareApiKey, auth, encodedClientInfo, "Android",
                language, SxDnBuyPackageRequestPayload(packageId, accountType, paymentToken))
    }
}
