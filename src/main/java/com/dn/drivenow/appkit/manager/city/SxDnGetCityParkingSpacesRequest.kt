/*
 * Requests a city's parking spaces the same way the filter options request works: the same cache
 * choice, the getnStackApiKeyHeader key, and the argument order cache value, key, cityId. Only the
 * endpoint method and the SxDnCityParkingSpaceList result differ.
 */
package com.dn.drivenow.appkit.manager.city

import com.dn.drivenow.appkit.SxDnCacheConstants
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.SxDnCityParkingSpaceList
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest

import retrofit2.Call

class SxDnGetCityParkingSpacesRequest constructor(val cityId: Long, val ignoreCache: Boolean) : SxDnRetrofitRequest<SxDnCityEndpoint, SxDnCityParkingSpaceList>() {

    val cacheAge: String
        get() = if (ignoreCache) "no-cache" else SxDnCacheConstants.FORCE_CACHE_MINUTE_DYNAMIC

    override fun execute(endpoint: SxDnCityEndpoint): Call<SxDnCityParkingSpaceList> {
        return endpoint.getCityParkingSpaces(cacheAge, SxDnConstants.getnStackApiKeyHeader(), cityId)
    }
}
