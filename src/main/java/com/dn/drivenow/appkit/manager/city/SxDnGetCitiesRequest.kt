/*
 * Requests the city list, sending the car finder API key header along with a Cache-Control value
 * chosen by ignoreCache.
 */
package com.dn.drivenow.appkit.manager.city

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.SxDnCityList
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetCitiesRequest constructor(val ignoreCache: Boolean) : SxDnRetrofitRequest<SxDnCityEndpoint, SxDnCityList>() {
    // Cache-Control header value: bypass the cache or accept any stale entry
    val cacheKey: String
        get() = if (ignoreCache) "no-cache" else "max-stale=2147483647"

    override fun execute(endpoint: SxDnCityEndpoint): Call<SxDnCityList> {
        return endpoint.getCities(SxDnConstants.getMiddleLayerCarFinderApiKeyHeader(), cacheKey)
    }
}
