/*
 * Requests a city's filter options. ignoreCache true sends no-cache; false sends
 * SxDnCacheConstants.FORCE_CACHE_MINUTE_DYNAMIC.
 */
package com.dn.drivenow.appkit.manager.city

import com.dn.drivenow.appkit.SxDnCacheConstants
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.SxDnFilterOptions
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetCityFilterOptionsRequest constructor(val cityId: Long, val ignoreCache: Boolean) : SxDnRetrofitRequest<SxDnCityEndpoint, SxDnFilterOptions>() {

    val cacheAge: String
        get() = if (ignoreCache) "no-cache" else SxDnCacheConstants.FORCE_CACHE_MINUTE_DYNAMIC

    override fun execute(endpoint: SxDnCityEndpoint): Call<SxDnFilterOptions> {
        // The arguments go in the order cache value, getnStackApiKeyHeader key, cityId; unlike the
        // city list request, this uses that key and not the car finder key.
        return endpoint.getCityFilterOptions(cacheAge, SxDnConstants.getnStackApiKeyHeader(), cityId)
    }
}
