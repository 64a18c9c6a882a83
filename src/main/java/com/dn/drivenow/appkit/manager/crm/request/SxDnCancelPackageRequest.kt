/*
 * Wraps a package cancellation as a Retrofit call whose response type is SxDnSuccessableResponse;
 * execute fetches the middleware key header and posts it with auth and language, while the package
 * id and account type travel only in the request payload, not as separate arguments.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse
import com.dn.drivenow.appkit.model.crm.credits.SxDnCancelPackageRequestPayload
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnCancelPackageRequest(
        @JvmField val auth: String, @JvmField val language: String,
        @JvmField val accountType: SxDnAccountType, @JvmField val packageId: String) :
    SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnSuccessableResponse>() {

    /**
     * Fetches the key header on each call to execute.
     */
    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnSuccessableResponse> {
        val xMiddlewareApiKey = SxDnConstants.getMiddlewareApiKeyHeader()
        return endpoint
            .postCancelPackage(xMiddlewareApiKey, auth, language,
                SxDnCancelPackageRequestPayload(packageId, accountType))
    }
}
