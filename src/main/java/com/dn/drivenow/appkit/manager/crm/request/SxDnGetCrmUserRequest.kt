/*
 * Builds the Retrofit call for the CRM user; execute sends the middleware key header, auth and
 * language plus an extra header map and parameter value derived from the two flags.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetCrmUserRequest(
        @JvmField val auth: String, @JvmField val language: String, @JvmField val includeExactTarget: Boolean,
        @JvmField val bypassCache: Boolean) :
    SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnCrmUser>() {

    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnCrmUser> {
        val middlewareApiKeyHeader = SxDnConstants.getMiddlewareApiKeyHeader()
        return endpoint
            .getCrmUser(middlewareApiKeyHeader, auth, getOptionalHeaders(), language, getOptionalParameters())
    }

    /**
     * Returns an empty map when bypassCache is false, otherwise one entry, X-Bypass-Cache set to
     * "true".
     */
    fun getOptionalHeaders(): MutableMap<String, String> {

        val headers = mutableMapOf<String, String>()

        if (bypassCache) {
            headers["X-Bypass-Cache"] = bypassCache.toString()
        }

        return headers
    }

    /**
     * Yields null rather than an empty string when ExactTarget data is not wanted.
     */
    fun getOptionalParameters() = if (!includeExactTarget) null else "exactTargetInfo"
}
