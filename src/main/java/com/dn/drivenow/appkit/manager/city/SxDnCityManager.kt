/*
 * Gives access to cities, cars, parking spaces, filter options, stations and marketing messages on
 * the city endpoint. Each method packs its arguments into a request object and passes it, with a
 * listener, to the service built in createService. The nested interfaces each bind
 * SxBaseResponseReceivedListener to one response model, which ties every method to its result
 * type. The cities, filter options and parking spaces requests turn ignoreCache into a
 * Cache-Control value themselves, so this class only passes the flag along.
 */
package com.dn.drivenow.appkit.manager.city

import com.dn.drivenow.appkit.apiclient.SxDnApiClient
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig
import com.dn.drivenow.appkit.manager.SxDnManager
import com.dn.drivenow.appkit.model.SxDnCar
import com.dn.drivenow.appkit.model.SxDnCityCarList
import com.dn.drivenow.appkit.model.SxDnCityList
import com.dn.drivenow.appkit.model.SxDnCityParkingSpaceList
import com.dn.drivenow.appkit.model.SxDnFilterOptions
import com.dn.drivenow.appkit.model.SxDnMarketingMessage
import com.dn.drivenow.appkit.model.SxDnProvider
import com.dn.drivenow.appkit.model.SxDnStations
import com.draledor.common.restservice.SxBaseResponseReceivedListener

import retrofit2.Call

class SxDnCityManager constructor(serviceConfig: DnServiceConfig) : SxDnManager<SxDnCityEndpoint, DnServiceConfig, SxDnApiClient<SxDnCityEndpoint>>(
    SxDnCityEndpoint::class.java,
    serviceConfig
) {


    /**
     * SxDnGetCarByIdRequest adds the car finder API key header; the single car arrives as an
     * SxDnCar through CarByIdReceivedResponseListener.
     */
    fun getCarById(id: String, responseListener: CarByIdReceivedResponseListener): Call<*> {
        val request = SxDnGetCarByIdRequest(id)
        return service.executeRequest(request, responseListener)
    }


    /**
     * cityId and provider choose which cars are listed; ignoreCache is handed to the request
     * unchanged.
     */
    fun getCars(cityId: Long, provider: SxDnProvider, ignoreCache: Boolean, responseListener: OnCarsReceivedResponseListener): Call<*> {
        val request = SxDnGetCityCarsRequest(cityId, provider, ignoreCache)
        return service.executeRequest(request, responseListener)
    }


    /**
     * Uses the same listener type as getCars, so one listener can serve both; latitude and
     * longitude take the place of the ignoreCache flag.
     */
    fun getCarsWithLocation(cityId: Long, provider: SxDnProvider, latitude: Float, longitude: Float, responseListener: OnCarsReceivedResponseListener): Call<*> {
        val request = SxDnGetCityCarsWithLocationRequest(cityId, provider, latitude, longitude)
        return service.executeRequest(request, responseListener)
    }


    /**
     * Returns nothing, so the city list reaches callers only through the listener. ignoreCache
     * true sends no-cache; false accepts a cached list of any age.
     */
    fun getCities(ignoreCache: Boolean, responseListener: OnCitiesReceivedResponseListener) {
        val request = SxDnGetCitiesRequest(ignoreCache)
        service.executeRequest(request, responseListener)
    }


    fun getFilterOptions(cityId: Long, ignoreCache: Boolean, responseListener: OnFilterOptionsReceivedResponseListener): Call<*> {
        val request = SxDnGetCityFilterOptionsRequest(cityId, ignoreCache)
        return service.executeRequest(request, responseListener)
    }


    fun getMarketingMessage(cityId: Long, responseListener: OnMarketingMessageResponseListener): Call<*> {
        val request = SxDnGetMarketingMessageRequest(cityId)
        return service.executeRequest(request, responseListener)
    }


    /**
     * The parking space id is a String, while city ids are Long; the results share
     * OnCarsReceivedResponseListener with getCars.
     */
    fun getParkingSpaceCars(parkingSpaceId: String, responseListener: OnCarsReceivedResponseListener): Call<*> {
        val request = SxDnGetParkingSpaceCarsRequest(parkingSpaceId)
        return service.executeRequest(request, responseListener)
    }


    /**
     * ignoreCache true sends no-cache; false sends SxDnCacheConstants.FORCE_CACHE_MINUTE_DYNAMIC
     * as the cache value.
     */
    fun getParkingSpaces(cityId: Long, ignoreCache: Boolean, responseListener: OnParkingSpacesReceivedResponseListener): Call<*> {
        val request = SxDnGetCityParkingSpacesRequest(cityId, ignoreCache)
        return service.executeRequest(request, responseListener)
    }


    fun getStations(cityId: Long, responseListener: OnStationsReceivedResponseListener): Call<*> {
        val request = SxDnGetCityStationsRequest(cityId)
        return service.executeRequest(request, responseListener)
    }


    /**
     * Builds the client type named by the third type argument of SxDnManager, pairing the endpoint
     * class passed to the superclass with the given config.
     */
    override fun createService(serviceConfig: DnServiceConfig): SxDnApiClient<SxDnCityEndpoint> {
        return SxDnApiClient(endpoint, serviceConfig)
    }

    /**
     * Each interface adds no members; it only fixes the response model that its listener receives.
     */
    interface OnCitiesReceivedResponseListener : SxBaseResponseReceivedListener<SxDnCityList>


    interface OnCarsReceivedResponseListener : SxBaseResponseReceivedListener<SxDnCityCarList>


    interface OnParkingSpacesReceivedResponseListener : SxBaseResponseReceivedListener<SxDnCityParkingSpaceList>


    interface OnFilterOptionsReceivedResponseListener : SxBaseResponseReceivedListener<SxDnFilterOptions>


    interface OnStationsReceivedResponseListener : SxBaseResponseReceivedListener<SxDnStations>


    interface OnMarketingMessageResponseListener : SxBaseResponseReceivedListener<SxDnMarketingMessage>


    interface CarByIdReceivedResponseListener : SxBaseResponseReceivedListener<SxDnCar>
}
