/*
 * Wraps the city-cars query as a request object that the Retrofit client runs against
 * SxDnCityEndpoint. The object fixes the city, provider and cache choice, then builds the call
 * with the API key header.
 */
package com.dn.drivenow.appkit.manager.city;

import com.dn.drivenow.appkit.SxDnCacheConstants;
import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetCityCarsRequest extends SxDnRetrofitRequest<SxDnCityEndpoint, SxDnCityCarList> {
    public final long cityId;
    public final SxDnProvider provider;
    public final boolean ignoreCache;

    public SxDnGetCityCarsRequest(long cityId, SxDnProvider provider, boolean ignoreCache) {
        this.cityId = cityId;
        this.ignoreCache = ignoreCache;
        this.provider = provider;
    }

    /**
     * For example, ignoreCache=true gives "no-cache", which forces a fresh fetch. Otherwise the
     * shared dynamic constant is used.
     */
    public final String getCacheAge () {
        return ignoreCache ? "no-cache" : SxDnCacheConstants.FORCE_CACHE_MINUTE_DYNAMIC;
    }

    @Override
    public Call<SxDnCityCarList> execute(SxDnCityEndpoint service) {
        // Arguments follow the endpoint's order, with the cache value first. The provider must not
        // be null because getValue is called on it.
        return service.getCityCars(getCacheAge(), SxDnConstants.getnStackApiKeyHeader(), cityId, provider.getValue());
    }
}
